/*
 * Drives the search screen end to end under Robolectric. It seeds the database with the sample
 * configuration, picks a country and waits until the main screen lists the fed articles, then
 * opens search from the navigation drawer. Each query goes through type, which sets the text and
 * advances the main looper past the search delay, so the assertions that follow see the result of
 * that query. findText walks the window's view tree to reach the result row whose styled title is
 * checked for a bold span on the matched word.
 */
package com.pelvino.android.apps.newsreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SearchArticlesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** J13: the drawer's search screen queries the stored articles as the user types. */
@RunWith(RobolectricTestRunner.class)
public class SearchArticlesTest {

    @Test
    public void searchesStoredArticlesFromTheDrawer() throws Exception {
        AppHost host = new AppHost();
        host.seedDatabase(host.sample("config.json"));
        // pickCountry hands back the main activity reached after choosing the country. The screen
        // text is polled because the articles appear only once the download has stored them.
        MainActivity main = AppHost.pickCountry(host.launch().get(), "United States");
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Compilers get faster")
                && AppHost.screenText(main).contains("City council approves the new park"));

        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.drawer_search, 0);
        // follow returns the activity the drawer item started, so the search screen can only be
        // reached after the menu action above.
        SearchArticlesActivity search = AppHost.follow(main, SearchArticlesActivity.class);
        AutoCompleteTextView input = search.findViewById(R.id.toolbar_search_input);

        // Two characters: no search runs, the hint stays.
        type(input, "th");
        // With fewer than three characters the initial hint view stays visible and no result rows
        // are shown.
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_initial_empty).getVisibility());
        assertFalse(AppHost.screenText(search).contains("City council"));

        // "the" is in the park's title and in the library article's description only.
        type(input, "the");
        // waitFor hands back the supplier's non-null value, so the screen text captured once the
        // library article appears is reused by the checks below.
        String shown = AppHost.waitFor(() -> AppHost.screenText(search).contains("Library opens on Sundays")
                ? AppHost.screenText(search) : null);
        assertTrue(shown.contains("City council approves the new park"));
        assertFalse(shown.contains("Compilers get faster"));
        assertFalse(shown.contains("Batteries that last a week"));
        assertEquals(View.GONE, search.findViewById(R.id.search_initial_empty).getVisibility());
        // The result title is a Spanned. The first StyleSpan on it must cover exactly the matched
        // word, which for "City council approves the new park" means characters 22 up to 25.
        Spanned title = (Spanned) findText(search.getWindow().getDecorView(), "City council approves the new park").getText();
        StyleSpan bold = title.getSpans(0, title.length(), StyleSpan.class)[0];
        assertEquals("the", title.subSequence(title.getSpanStart(bold), title.getSpanEnd(bold)).toString());

        // A query that matches nothing replaces the earlier rows with a no-results message naming
        // the query.
        type(input, "zzzq");
        AppHost.waitFor(() -> AppHost.screenText(search).contains("No results for zzzq"));
        assertFalse(AppHost.screenText(search).contains("City council"));

        // The finished searches are kept, newest first.
        AppHost.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(search)
                .getString("param_recent_searches", "").contains("[\"zzzq\",\"the\"]"));
        // The server belongs to this test's AppHost and is stopped once the checks are done.
        host.server.shutdown();
    }

    /** Types the text and lets the search delay pass. */
    private static void type(AutoCompleteTextView input, String text) {
        // setText fires the input's text listeners. Idling the main looper for 600 ms then runs
        // any callback posted with a shorter delay, such as the pending search.
        input.setText(text);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Depth-first search from the given view that returns the first TextView whose text equals the
     * wanted string, or null when no view in the tree matches. contentEquals compares against a
     * CharSequence, so a Spanned title matches its plain string.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
