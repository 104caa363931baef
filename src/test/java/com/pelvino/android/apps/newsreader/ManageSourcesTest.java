/*
 * Robolectric tests of the source management screen reached from the drawer, and of the editor
 * that adds a source from a page address. openSources builds a new AppHost for each test, serves a
 * one-item digest feed, seeds either the given config or the sample one, launches the app with the
 * United States, waits for an article, and then opens the sources screen. row, logo and warned
 * find a source's row in the RecyclerView by its name. requestedPaths reads the mock server's
 * request log, leaving out reachability checks. repository, articles, source and findByName read
 * what the app has stored through its Dagger component, and firebase reads one Firebase path
 * synchronously. Each test shuts the server down itself at its end.
 */
package com.pelvino.android.apps.newsreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.feeds.DrawableImageSpan;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.apps.newsreader.ui.activity.EditConfigSourceActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** J14, J15, J28: the drawer's sources screen and the source editor. */
@RunWith(RobolectricTestRunner.class)
public class ManageSourcesTest {

    /**
     * Four enabled sources for the USA, each with a path on the host's server; only the digest
     * path is served by openSources. Weekly Digest has no color, and Old Gazette has origin
     * FIREBASE and a /gone path, whose download the second test expects to fail.
     */
    private static final String CONFIG = "{\"supported_country_codes\": [\"USA\"], \"configs\": {\"USA\": {\"version\": 1, \"sources\": ["
            + "{\"id\": \"bulletin\", \"name\": \"Daily Bulletin\", \"url\": \"{{base}}/rss\", \"type\": \"RSS\", \"enabled\": true, \"color\": \"#1565C0\"},"
            + "{\"id\": \"technotes\", \"name\": \"Tech Notes\", \"url\": \"{{base}}/atom\", \"type\": \"ATOM\", \"enabled\": true, \"color\": \"#2E7D32\"},"
            + "{\"id\": \"digest\", \"name\": \"Weekly Digest\", \"url\": \"{{base}}/digest\", \"type\": \"RSS\", \"enabled\": true},"
            + "{\"id\": \"gazette\", \"name\": \"Old Gazette\", \"url\": \"{{base}}/gone\", \"type\": \"RSS\", \"enabled\": true, \"origin\": \"FIREBASE\"}]}}}";

    private AppHost host;

    @Test
    public void togglesSourcesWithinTheLimits() throws Exception {
        SourceInfoListActivity list = openSources(CONFIG, "Harbour reopens");
        // The subtitle counts enabled sources against a limit of 10.
        AppHost.waitFor(() -> list.getToolbar().getSubtitle().toString().equals("4 of 10 enabled"));

        logo(list, "Tech Notes").performClick();
        AppHost.waitFor(() -> !source("technotes").isEnabled());
        AppHost.waitFor(() -> list.getToolbar().getSubtitle().toString().equals("3 of 10 enabled"));
        // Empties the request log, so the check after re-enabling sees only requests made after
        // this point.
        drainRequests();
        logo(list, "Tech Notes").performClick();
        AppHost.waitFor(() -> source("technotes").isEnabled());
        // Enabling a source downloads it again.
        AppHost.waitFor(() -> requestedPaths().contains("/atom"));

        // Every source may be switched off, but the screen cannot be left with none enabled.
        String[][] sources = {{"Daily Bulletin", "bulletin"}, {"Tech Notes", "technotes"}, {"Weekly Digest", "digest"}, {"Old Gazette", "gazette"}};
        // Each source in turn is switched off by tapping its logo; the lambda reads the loop
        // variable, which is a fresh final value on each pass.
        for (String[] source : sources) {
            logo(list, source[0]).performClick();
            AppHost.waitFor(() -> !source(source[1]).isEnabled());
        }
        AppHost.waitFor(() -> list.getToolbar().getSubtitle().toString().equals("0 of 10 enabled"));
        // Cleared so the toast read after navigate can only come from that attempt to leave.
        ShadowToast.reset();
        navigate(list);
        // With 0 of 10 enabled, leaving is refused with a toast and the screen stays open.
        assertEquals("Keep between 1 and 10 sources enabled.", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        logo(list, "Tech Notes").performClick();
        AppHost.waitFor(() -> source("technotes").isEnabled());
        navigate(list);
        // With one source enabled again, the same button closes the screen.
        assertTrue(list.isFinishing());

        // A full pass fetches only the enabled source.
        drainRequests();
        // onRunJob(null) runs a full update pass directly, without the scheduler. Only /atom of
        // Tech Notes, the one enabled source, may show in the log afterwards.
        Robolectric.buildService(NewsUpdateJobService.class).create().get().onRunJob(null);
        Set<String> fetched = requestedPaths();
        assertTrue(fetched.contains("/atom"));
        assertFalse(fetched.contains("/rss"));
        assertFalse(fetched.contains("/digest"));
        assertFalse(fetched.contains("/gone"));
        host.server.shutdown();
    }

    @Test
    public void deletesSelectedSourcesAfterConfirmation() throws Exception {
        SourceInfoListActivity list = openSources(CONFIG, "Harbour reopens");
        // The unreachable source is marked, and the failed download reported as broken (J28).
        AppHost.waitFor(() -> warned(list, "Old Gazette"));
        assertFalse(warned(list, "Daily Bulletin"));
        // The failed URL is also written under invalid_configs/USA in Firebase, which can happen
        // after the mark shows, hence the wait.
        AppHost.waitFor(() -> firebase("invalid_configs/USA").toString().contains(host.base() + "/gone"));

        // A long press starts the selection, a tap adds to it.
        row(list, "Tech Notes").performLongClick();
        // In selection mode the action bar title shows how many sources are selected: 1 after the
        // long press, 2 after the tap.
        AppHost.waitFor(() -> "1".contentEquals(list.getSupportActionBar().getTitle()));
        row(list, "Weekly Digest").performClick();
        AppHost.waitFor(() -> "2".contentEquals(list.getSupportActionBar().getTitle()));

        // The negative answer keeps both sources and their articles.
        confirmDeletion(list, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(source("technotes"));
        assertNotNull(source("digest"));
        assertNotNull(articles().findByTitle("Compilers get faster"));

        confirmDeletion(list, DialogInterface.BUTTON_POSITIVE);
        // The positive answer removes both sources, then their articles: "Compilers get faster"
        // and the digest's "Harbour reopens". The article of the remaining bulletin stays.
        AppHost.waitFor(() -> source("technotes") == null && source("digest") == null);
        AppHost.waitFor(() -> articles().findByTitle("Compilers get faster") == null
                && articles().findByTitle("Harbour reopens") == null);
        assertNotNull(articles().findByTitle("City council approves the new park"));
        AppHost.waitFor(() -> AppHost.screenText(list).contains("Daily Bulletin")
                && !AppHost.screenText(list).contains("Tech Notes") && !AppHost.screenText(list).contains("Weekly Digest"));
        host.server.shutdown();
    }

    @Test
    public void addsASourceFromASitePage() throws Exception {
        // Null config means the sample config, whose two sources the count check below expects.
        SourceInfoListActivity list = openSources(null, "Compilers get faster");
        // /site names a feed at /digest in an alternate link; /plain names none.
        host.serve("/site", "<html><head><title>Weekly Digest - the week in brief</title>"
                + "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"/digest\"/></head><body>Hello</body></html>");
        host.serve("/plain", "<html><head><title>Plain page</title></head><body>No feed here</body></html>");

        // A page without a feed link (and no feed under /rss) is refused.
        EditConfigSourceActivity edit = openEditor(list);
        ((EditText) edit.findViewById(R.id.source_url)).setText(host.base() + "/plain");
        edit.findViewById(R.id.save_button).performClick();
        AppHost.waitFor(() -> "No feed was found at this address".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the editor stays open and no source is added.
        assertFalse(edit.isFinishing());
        assertEquals(2, repository().getAllSourceInfos().size());

        edit = openEditor(list);
        ((EditText) edit.findViewById(R.id.source_url)).setText(host.base() + "/site");
        edit.findViewById(R.id.save_button).performClick();
        // A final copy of edit, because the method reference needs an effectively final variable
        // and edit was reassigned.
        EditConfigSourceActivity saved = edit;
        AppHost.waitFor(saved::isFinishing);
        SourceInfo added = findByName("Weekly Digest");
        // The relative href "/digest" is stored resolved against the server's base address, and
        // the source is marked as added by the user.
        assertEquals(host.base() + "/digest", added.getUrl());
        assertEquals(SourceInfo.Origin.USER, added.getOrigin());
        // The added URL is also written under user_added_configs/USA in Firebase.
        assertTrue(firebase("user_added_configs/USA").toString().contains(host.base() + "/digest"));
        // Saving also downloads the new source, which stores the digest's only item.
        AppHost.waitFor(() -> articles().findByTitle("Harbour reopens") != null);
        AppHost.waitFor(() -> AppHost.screenText(list).contains("Weekly Digest"));
        host.server.shutdown();
    }

    private SourceInfoListActivity openSources(String config, String waitForTitle) throws Exception {
        host = new AppHost();
        // A one-item RSS feed for the Weekly Digest source; the item links to an article on the
        // same server.
        host.serve("/digest", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Weekly Digest</title>"
                + "<link>" + host.base() + "/</link><item><title>Harbour reopens</title><link>" + host.base() + "/articles/harbour.html</link>"
                + "<description>Ships return to the harbour.</description><pubDate>Fri, 11 Dec 2026 10:00:00 +0000</pubDate></item></channel></rss>");
        host.seedDatabase(config != null ? config : host.sample("config.json"));
        MainActivity main = AppHost.pickCountry(host.launch().get(), "United States");
        // The wait ends when the chosen article is stored, that is, when the sources have been
        // downloaded.
        AppHost.waitFor(() -> articles().findByTitle(waitForTitle) != null);
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_sources, 0);
        // follow returns the activity that main started, here the sources list.
        SourceInfoListActivity list = AppHost.follow(main, SourceInfoListActivity.class);
        AppHost.waitFor(() -> AppHost.screenText(list).contains("Daily Bulletin"));
        return list;
    }

    private static EditConfigSourceActivity openEditor(SourceInfoListActivity list) {
        Shadows.shadowOf(list).clickMenuItem(R.id.action_add_source);
        return AppHost.follow(list, EditConfigSourceActivity.class);
    }

    private static void confirmDeletion(SourceInfoListActivity list, int button) {
        // The menu is rebuilt first, so the click is made on the menu as it stands for the current
        // selection.
        list.invalidateOptionsMenu();
        Shadows.shadowOf(list).clickMenuItem(R.id.action_delete);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both tests that delete have selected exactly two sources, which the message names.
        assertEquals("Remove the 2 selected sources?", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's navigation button, which leaves the screen. */
    private static void navigate(SourceInfoListActivity list) {
        // Keeps the toolbar's last ImageButton child. With none, up stays null and the click
        // throws a NullPointerException.
        View up = null;
        for (int i = 0; i < list.getToolbar().getChildCount(); i++) {
            if (list.getToolbar().getChildAt(i) instanceof android.widget.ImageButton) up = list.getToolbar().getChildAt(i);
        }
        up.performClick();
        // Runs the work the click queued, such as the toast and the finish, before the caller
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(SourceInfoListActivity list, String name) {
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        AppHost.screenText(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView label = recycler.getChildAt(i).findViewById(R.id.sourceinfo_row_name);
            // Names are compared after trimming, and only rows that have a name label count.
            if (label != null && label.getText().toString().trim().equals(name)) return recycler.getChildAt(i);
        }
        // Fails the test when no laid-out row shows the name.
        throw new AssertionError("no row for " + name);
    }

    private static boolean warned(SourceInfoListActivity list, String name) {
        CharSequence label = ((TextView) row(list, name).findViewById(R.id.sourceinfo_row_name)).getText();
        // A row counts as warned when its name is Spanned text holding at least one
        // DrawableImageSpan.
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), DrawableImageSpan.class).length > 0;
    }

    /** The value stored at the path of the Firebase Database stand-in ("" when there is none). */
    private static Object firebase(String path) {
        // One-element array so that the listener's inner class can store the result; it stays ""
        // when the path is empty or the read is cancelled.
        Object[] value = {""};
        CountDownLatch done = new CountDownLatch(1);
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.getValue() != null) value[0] = snapshot.getValue();
                done.countDown();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                done.countDown();
            }
        });
        try {
            // Waits at most 5 seconds; the await's result is ignored, so on a timeout the method
            // returns "".
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return value[0];
    }

    private static View logo(SourceInfoListActivity list, String name) {
        return row(list, name).findViewById(R.id.sourceinfo_row_logo);
    }

    /**
     * Reads the log and throws the paths away, so later reads start from an empty log.
     */
    private void drainRequests() {
        requestedPaths();
    }

    private Set<String> requestedPaths() {
        Set<String> paths = new HashSet<>();
        try {
            RecordedRequest request;
            // A zero timeout makes takeRequest return null as soon as no request is queued, which
            // ends the loop.
            while ((request = host.server.takeRequest(0, TimeUnit.MILLISECONDS)) != null) {
                // The list's reachability check of each URL is not a download.
                if (!String.valueOf(request.getHeader("User-Agent")).contains("Chrome/0.A.B.C")) paths.add(request.getPath());
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return paths;
    }

    private static SourceInfoRepository repository() {
        return DaggerHelper.getNewsAppComponent(RuntimeEnvironment.getApplication()).getSourceInfoControl();
    }

    private static ArticleRepository articles() {
        return DaggerHelper.getNewsAppComponent(RuntimeEnvironment.getApplication()).getArticlesControl();
    }

    /**
     * Null once the source has been deleted, which the deletion test waits for.
     */
    private static SourceInfo source(String id) {
        return repository().findSourceInfo(id);
    }

    /**
     * Returns the first stored source with exactly this name, or null when there is none.
     */
    private static SourceInfo findByName(String name) {
        for (SourceInfo source : repository().getAllSourceInfos()) {
            if (name.equals(source.getName())) return source;
        }
        return null;
    }
}
