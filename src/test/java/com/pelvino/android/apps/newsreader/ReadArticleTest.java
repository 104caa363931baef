/*
 * Robolectric tests of reading an article from the main list. start seeds the sample config,
 * launches the app with the United States, waits for a known headline, and throws away the
 * activities started so far, so that later reads of started activities see only what the test
 * itself caused. Preferences written in a test decide how a tap opens an article: a browser view
 * intent, the in-app NBrowserActivity, or the article detail screen. row, clickIn, findText and
 * find walk the window's view tree, and findText lays out each RecyclerView it meets so that the
 * list rows exist before they are searched.
 */
package com.pelvino.android.apps.newsreader;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.nbrowser.NBrowserActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderImageViewerFullscreenActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ReadLaterListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article from the main screen: open modes, options sheet, read later, image viewer (J9-J12, J29, J30). */
@RunWith(RobolectricTestRunner.class)
public class ReadArticleTest {

    private AppHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // A new host and server for each test; stop shuts the server down.
        host = new AppHost();
        host.seedDatabase(host.sample("config.json"));
        main = AppHost.pickCountry(host.launch().get(), "United States");
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Library opens on Sundays"));
        // A first run also opens the feed management screen.
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    @After
    public void stop() throws Exception {
        host.server.shutdown();
    }

    @Test
    public void tapOpensArticleAsSettingsChoose() {
        String url = host.base() + "/articles/library.html";
        // commit writes synchronously, so the tap that follows already reads the new value.
        prefs().edit().putBoolean("settings_articles_open_on_browser", true).commit();
        AppHost.click(main, "Library opens on Sundays");
        Intent view = AppHost.waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // Opening the article, even in an outside browser, marks it read in the repository.
        assertTrue(repository().findDetailByUrl(url).isRead());

        prefs().edit().putBoolean("settings_articles_open_on_browser", false).commit();
        AppHost.click(main, "Library opens on Sundays");
        // With the browser preference off, the same tap opens the in-app browser on the article's
        // URL.
        NBrowserActivity browser = AppHost.follow(main, NBrowserActivity.class);
        assertEquals(url, shadowOf(browser.getWebView()).getLastLoadedUrl());
        // "Share via" in the browser's menu starts one share of the page.
        browser.findViewById(com.thefinestartist.finestwebview.R.id.menuShareVia).performClick();
        List<Intent> started = new ArrayList<>();
        AppHost.waitFor(() -> {
            // Collects every started intent until one carrying a subject shows. Exactly one must
            // have been started, so the menu may not start the share twice.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) started.add(next);
            return started.stream().anyMatch(intent -> intent.hasExtra(Intent.EXTRA_SUBJECT));
        });
        assertEquals(1, started.size());
        assertTrue(started.get(0).getStringExtra(Intent.EXTRA_TEXT).contains(url));

        // Offline reading on, with the browser preference still off, opens the detail screen
        // instead.
        prefs().edit().putBoolean("settings_only_offline_reading", true).commit();
        AppHost.click(main, "City council approves the new park");
        ArticleDetailActivity detail = AppHost.follow(main, ArticleDetailActivity.class);
        AppHost.waitFor(() -> AppHost.screenText(detail).contains("The council voted 7 to 2 for the riverside park."));
        assertTrue(AppHost.screenText(detail).contains("City council approves the new park"));
        AppHost.click(detail, "Read the full article");
        // The full-article link starts an intent whose data is the park article's URL.
        assertEquals(host.base() + "/articles/park.html", shadowOf(detail).getNextStartedActivity().getDataString());
        // The share button's "Other" entry shares the article.
        FloatingActionMenu fab = find(detail.getWindow().getDecorView(), FloatingActionMenu.class);
        for (int i = 0; i < fab.getChildCount(); i++) {
            View button = fab.getChildAt(i);
            if (button instanceof FloatingActionButton && "Other".equals(((FloatingActionButton) button).getLabelText())) button.performClick();
        }
        Intent share = AppHost.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        // The share subject is "News Reader: " followed by the title.
        assertEquals("News Reader: City council approves the new park", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void optionsSheetSharesAndCopiesLink() {
        String url = host.base() + "/articles/park.html";
        DialogFragment sheet = openOptions("City council approves the new park");
        // The label must match with its single ellipsis character, because findText compares
        // characters exactly.
        clickIn(sheet.getDialog().getWindow().getDecorView(), "Share via…");
        Intent send = AppHost.waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("City council approves the new park"));
        // The share text holds the title, a spaced hyphen, and the URL.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("City council approves the new park - " + url));

        // The options sheet is opened again for the second action.
        sheet = openOptions("City council approves the new park");
        clickIn(sheet.getDialog().getWindow().getDecorView(), "Copy link");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item is the link, and a toast confirms the copy.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookmarkListsArticleInReadLater() throws Exception {
        row(main, "City council approves the new park").findViewById(R.id.item_bookmark).performClick();
        AppHost.waitFor(() -> "Added to read later".equals(ShadowToast.getTextOfLatestToast()));
        // The feed renames the item; fetched again, it stays saved.
        host.serve("/rss", host.sample("news.rss").replace("the new park", "the riverside park"));
        String url = host.base() + "/articles/park.html";
        // Downloads the sources again, outside the update job.
        DaggerHelper.getNewsAppComponent(main).getNewsReaderControl().refreshSourceAsync(null, true, true);
        // The stored article, found by URL, takes the new title, so the bookmarked item is the
        // same one.
        AppHost.waitFor(() -> repository().findDetailByUrl(url).getTitle().contains("riverside"));
        NavigationView drawer = find(main.getWindow().getDecorView(), NavigationView.class);
        drawer.getMenu().performIdentifierAction(R.id.drawer_read_later, 0);
        ReadLaterListActivity later = AppHost.follow(main, ReadLaterListActivity.class);
        AppHost.waitFor(() -> AppHost.screenText(later).contains("City council approves the riverside park"));
        // Read later lists only bookmarked articles, so the library item is absent.
        assertFalse(AppHost.screenText(later).contains("Library opens on Sundays"));

        // Tapping the bookmark again on the read later screen removes the article from that list.
        row(later, "City council approves the riverside park").findViewById(R.id.item_bookmark).performClick();
        AppHost.waitFor(() -> !AppHost.screenText(later).contains("City council approves"));
    }

    @Test
    public void imageViewerWithoutPathTellsAndCloses() {
        // An empty intent gives the viewer no image path; it shows a toast and finishes.
        NewsReaderImageViewerFullscreenActivity viewer =
                Robolectric.buildActivity(NewsReaderImageViewerFullscreenActivity.class, new Intent()).setup().get();
        assertEquals("Problems loading the image", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    private DialogFragment openOptions(String title) {
        row(main, title).findViewById(R.id.article_options).performClick();
        // Polls until the sheet is found under its fragment tag, and returns it.
        return AppHost.waitFor(() -> (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("article_options_dialog"));
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(main);
    }

    private ArticleRepository repository() {
        return DaggerHelper.getNewsAppComponent(main).getArticlesControl();
    }


    /** The list row that shows the title. */
    private static View row(Activity activity, String title) {
        // screenText is called first and its result is ignored.
        AppHost.screenText(activity);
        View view = findText(activity.getWindow().getDecorView(), title);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void clickIn(View root, String text) {
        View view = findText(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, or null when
     * none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof RecyclerView) {
            // Each RecyclerView is measured to 1080 wide and at most 20000 tall, then laid out, so
            // its rows are created before its children are searched.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, 20000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view of the given type, the root included; null when there
     * is none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
