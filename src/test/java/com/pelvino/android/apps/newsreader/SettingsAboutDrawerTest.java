/*
 * Exercises the screens reached from the running app's navigation drawer and about page under
 * Robolectric. Each test gets a fresh AppHost in serve and stops its server in stop. start seeds a
 * configuration and returns the main activity after choosing a country, and drawer fires a menu
 * item and returns the activity it started. Settings are driven through tapPreference and read
 * back from the pending JobScheduler jobs. A nested shadow replaces ProcessPhoenix, so a country
 * change records its restart intent instead of ending the test process.
 */
package com.pelvino.android.apps.newsreader;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.ui.activity.AboutActivity;
import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSettingsActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.apps.newsreader.ui.activity.PrivateAdListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.ReadLaterListActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SearchArticlesActivity;
import com.pelvino.android.apps.newsreader.ui.activity.SourceInfoListActivity;
import com.pelvino.android.commons.ui.activity.CreditsPageActivity;
import com.pelvino.android.commons.ui.activity.WebActivity;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings, about, credits, private ads, the drawer and the web page, reached from the running app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutDrawerTest {

    /**
     * Created anew before each test so every test has its own server and seeded database.
     */
    private AppHost host;

    @Before
    public void serve() throws IOException {
        host = new AppHost();
    }

    @After
    public void stop() throws IOException {
        host.server.shutdown();
    }

    private MainActivity start(String config) {
        // The configuration is seeded before launch, so the app reads it on its first start.
        host.seedDatabase(config);
        return AppHost.pickCountry(host.launch().get(), "United States");
    }

    /**
     * performIdentifierAction runs the item's handler as a tap would; follow then returns the
     * started activity, typed as requested.
     */
    private static <A extends Activity> A drawer(Activity from, int itemId, Class<A> type) {
        ((NavigationView) from.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(itemId, 0);
        return AppHost.follow(from, type);
    }

    /** Taps the preference row with the title, as the settings list does. */
    private static void tapPreference(Activity activity, String title) {
        // A PreferenceFragment lists its rows in a ListView with the platform list id, and each
        // adapter item is a Preference, so rows are matched by title text. Idling the main looper
        // after the click lets the dialog or change that the click posts take effect before the
        // caller asserts. A title with no row fails the test instead of clicking nothing.
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(String.valueOf(((Preference) adapter.getItem(i)).getTitle()))) {
                list.performItemClick(null, i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no preference " + title);
    }

    /**
     * Reads the pending jobs from the platform JobScheduler; the tests look only at the first
     * entry.
     */
    private static List<JobInfo> jobs(Context context) {
        return context.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    @Test
    public void settingsShowTheirValuesAndAChangedFrequencyReachesTheJob() throws IOException {
        MainActivity main = start(host.sample("config.json"));
        NewsReaderSettingsActivity settings = drawer(main, R.id.drawer_settings, NewsReaderSettingsActivity.class);
        String shown = AppHost.screenText(settings);
        // The screen text is the failure message, so a mismatch shows what the settings actually
        // listed.
        assertTrue(shown, shown.contains("United States") && shown.contains("1 hour"));
        // the window [period, period + 60 s] becomes a JobScheduler period of its end
        assertEquals((60 * 60 + 60) * 1000L, jobs(settings).get(0).getIntervalMillis());

        // Item 3 of the frequency dialog shows as "3 hours". The job interval then becomes (180 ×
        // 60 + 60) × 1000 = 10,860,000 ms, following the same window-end rule as the one-hour
        // default's 3,660,000 ms.
        tapPreference(settings, "Update frequency");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AppHost.waitFor(() -> AppHost.screenText(settings).contains("3 hours"));
        assertEquals((180 * 60 + 60) * 1000L, jobs(settings).get(0).getIntervalMillis());

        // Toggling Wi-Fi only switches the pending job's network constraint to unmetered.
        tapPreference(settings, "Update on Wi-Fi only");
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, jobs(settings).get(0).getNetworkType());
        // Once articles open in the browser, the offline-reading preference is disabled, so the
        // fragment is looked up to read that row's state.
        tapPreference(settings, "Open articles in the browser");
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_fragment);
        assertFalse(fragment.findPreference("settings_only_offline_reading").isEnabled());

        // Item 7 of the same dialog leaves no pending job and turns article notifications off. The
        // job list is polled until it empties before the preference is read.
        tapPreference(settings, "Update frequency");
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
        AppHost.waitFor(() -> jobs(settings).isEmpty());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("notifications_articles", true));
    }

    /** ProcessPhoenix ends the process; the test keeps the restart it asks for instead. */
    @Implements(ProcessPhoenix.class)
    public static class ShadowProcessPhoenix {
        /**
         * Static so the test can read back the restart intent that the app passes to
         * triggerRebirth.
         */
        static Intent rebirth;

        @Implementation
        protected static void triggerRebirth(Context context, Intent... nextIntents) {
            // Only the first intent is kept, and the call returns here instead of ending the
            // process.
            rebirth = nextIntents[0];
        }
    }

    @Test
    @Config(shadows = ShadowProcessPhoenix.class)
    public void changeCountryReachesThePickerAndRestartsWithTheNewCountry() throws IOException {
        // Inserts a GBR entry with one RSS source at the start of the sample's configs object, so
        // the picker has a second country to offer.
        MainActivity main = start(host.sample("config.json").replace("\"configs\": {", "\"configs\": {\"GBR\": {\"version\": 1, "
                + "\"sources\": [{\"id\": \"gazette\", \"name\": \"Gazette\", \"url\": \"{{base}}/rss\", \"type\": \"RSS\", \"enabled\": true}]},"));
        // the drawer header opens the settings, which open the country picker at once
        ((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0).performClick();
        NewsReaderSettingsActivity settings = AppHost.follow(main, NewsReaderSettingsActivity.class);
        // The picker intent is captured so its result can later be delivered to settings by hand,
        // together with the picker's result code.
        Intent pickerIntent = AppHost.waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivityForResult()).intent;
        CountryPickerActivity picker = AppHost.follow(settings, CountryPickerActivity.class);
        AppHost.waitFor(() -> AppHost.screenText(picker).contains("United Kingdom"));
        AppHost.click(picker, "United Kingdom");
        picker.invalidateOptionsMenu();
        Shadows.shadowOf(picker).clickMenuItem(R.id.action_done);
        // Delivers the picker's result code to settings with no data intent, which makes settings
        // act on the choice.
        Shadows.shadowOf(settings).receiveResult(pickerIntent, Shadows.shadowOf(picker).getResultCode(), null);

        // Settings answers the result by saving GBR as the category, asking for a restart into the
        // splash screen with the reset flag, and finishing itself.
        Intent restart = AppHost.waitFor(() -> ShadowProcessPhoenix.rebirth);
        assertEquals(NewsReaderSplashScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("param_newsapp_reset", false));
        assertEquals("GBR", PreferenceManager.getDefaultSharedPreferences(settings).getString("pref_newsapp_category", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndLinksAndOpensColoursPrivateAdsAndCredits() throws IOException {
        // Adds private ads ahead of configs: one English ad and two German ones, each built by ad.
        AboutActivity about = drawer(start(host.sample("config.json").replace("\"configs\": {", "\"private_ads\": {"
                + "\"en\": [" + ad("Local radio") + "], \"de\": [" + ad("Lokalradio") + "," + ad("Wetter heute") + "]}, \"configs\": {")),
                R.id.drawer_about, AboutActivity.class);
        String shown = AppHost.screenText(about);
        // The about text shows the version name, the contact address and the web address in that
        // order, one per line.
        assertTrue(shown, shown.contains("1.0\nnewsapp@mail.example\nhttps://apps.example/reader/"));

        View logo = about.findViewById(R.id.logo);
        // Seven long clicks on the logo bring up the colour picker. Setting its centre colour adds
        // a line with 1 under the version and shows the chosen colour as #880E4F.
        for (int i = 0; i < 7; i++) logo.performLongClick();
        ((ColorPicker) about.findViewById(R.id.picker)).setNewCenterColor(0xFF880E4F);
        shown = AppHost.screenText(about);
        assertTrue(shown, shown.contains("1.0\n1\n") && shown.contains("#880E4F"));

        View version = about.findViewById(R.id.about_version_name);
        // Seven clicks on the version name open the private ad list.
        for (int i = 0; i < 7; i++) version.performClick();
        PrivateAdListActivity ads = AppHost.follow(about, PrivateAdListActivity.class);
        // the database's ads of the device language, on a screen in the chosen theme colour
        AppHost.waitFor(() -> AppHost.screenText(ads).contains("Local radio\n"));
        // The toolbar background carries the colour picked on the about screen, as ARGB
        // 0xFF880E4F.
        assertEquals(0xFF880E4F, ((ColorDrawable) ads.getToolbar().getBackground()).getColor());
        Menu menu = Shadows.shadowOf(ads).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            // The language item is found by its title, and selecting de switches the list to the
            // two German ads.
            if ("de".contentEquals(menu.getItem(i).getTitle())) ads.onMenuItemSelected(0, menu.getItem(i));
        }
        AppHost.waitFor(() -> AppHost.screenText(ads).contains("Wetter heute\n"));
        String listed = AppHost.screenText(ads);
        assertTrue(listed, listed.contains("Lokalradio\n") && !listed.contains("Local radio"));
        assertEquals(View.GONE, ads.findViewById(R.id.loading_view).getVisibility());
        // the search keeps the ads whose title or description holds the query
        ((SearchView) Shadows.shadowOf(ads).getOptionsMenu().findItem(R.id.search).getActionView()).setQuery("wetter", false);
        listed = AppHost.screenText(ads);
        assertTrue(listed, listed.contains("Wetter heute\n") && !listed.contains("Lokalradio"));

        // The credits page lists libraries one per line, and tapping an entry starts a view intent
        // for its address.
        Shadows.shadowOf(about).clickMenuItem(R.id.action_credits_page);
        CreditsPageActivity credits = AppHost.follow(about, CreditsPageActivity.class);
        assertTrue(AppHost.screenText(credits).contains("Glide – image loading\nOkHttp – HTTP client\n"));
        AppHost.click(credits, "Glide – image loading");
        Intent link = Shadows.shadowOf(credits).getNextStartedActivity();
        assertEquals("https://github.com/bumptech/glide", link.getDataString());
    }

    /**
     * Builds one private-ad JSON object placed at the ABOUT location. The URL path is the title's
     * String hashCode, so it holds only digits and possibly a minus sign.
     */
    private static String ad(String title) {
        return "{\"type\": \"LINK\", \"url\": \"https://apps.example/" + title.hashCode() + "\", \"title\": \"" + title
                + "\", \"description\": \"Ad\", \"locations\": [\"ABOUT\"]}";
    }

    @Test
    public void eachDrawerItemStartsItsScreenOrIntent() throws IOException {
        // the Play Store is installed
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.android.vending", new ColorDrawable());
        // Each drawer item below is checked for visibility and for the screen it starts.
        MainActivity main = start(host.sample("config.json"));
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu();
        // These arrays run in parallel: the item at index i must start the screen class at the
        // same index. getNextStartedActivity consumes each intent, so every pass sees only its own
        // start.
        int[] items = {R.id.drawer_home, R.id.drawer_search, R.id.drawer_read_later, R.id.drawer_sources, R.id.drawer_settings, R.id.drawer_about};
        Class<?>[] screens = {MainActivity.class, SearchArticlesActivity.class, ReadLaterListActivity.class, SourceInfoListActivity.class,
                NewsReaderSettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(menu.findItem(items[i]).isVisible());
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        assertTrue(menu.findItem(R.id.drawer_rate_this_app).isVisible());
        // With the store app present, the rate item opens the store page for this package.
        menu.performIdentifierAction(R.id.drawer_rate_this_app, 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.pelvino.android.apps.newsreader",
                Shadows.shadowOf(main).getNextStartedActivity().getDataString());

        // the request-app, pricing and test-notification items show only for an overrider configuration (as the demo app saves)
        assertFalse(menu.findItem(R.id.drawer_request_app).isVisible());
        // The config is edited in place and a fresh MainActivity is built, so its drawer reflects
        // the overrider flag and the app name.
        AppConfig config = DaggerHelper.getNewsAppComponent(main).getAppConfigControl().getAppConfig();
        config.setOverrider(true);
        config.setAppName("City News");
        MainActivity demo = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = ((NavigationView) demo.findViewById(R.id.navigation_view)).getMenu();
        assertTrue(menu.findItem(R.id.drawer_request_app).isVisible());
        menu.performIdentifierAction(R.id.drawer_request_app, 0);
        Intent email = Shadows.shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).contains("City News"));
        // The request email body includes the configured source URL. After the sources are
        // emptied, the body shows a dash for the RSS URL.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(host.base() + "/rss"));
        config.setSources(new java.util.ArrayList<>());
        menu.performIdentifierAction(R.id.drawer_request_app, 0);
        assertTrue(Shadows.shadowOf(demo).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("RSS URL: -"));

        menu.performIdentifierAction(R.id.drawer_test_notications, 0);
        // The test-notification item shows a loading toast first, then posts a notification that
        // is polled for.
        assertEquals("Loading…", ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> !Shadows.shadowOf(demo.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        menu.performIdentifierAction(R.id.drawer_pricing, 0);
        WebActivity web = AppHost.follow(demo, WebActivity.class);
        ShadowWebView page = Shadows.shadowOf((WebView) web.findViewById(R.id.fragment));
        // The pricing item opens WebActivity on the pricing anchor of the web address.
        assertEquals("https://apps.example/reader/#pricing", page.getLastLoadedUrl());
        // the page and a link the user followed on it (the shadow keeps no history of its own)
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory("https://apps.example/reader/#contact");
        // With two history entries, the first back press calls goBack once and leaves the activity
        // open. The second back press finishes it.
        web.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void theMainScreenPromptsForARatingOnceTheLibraryRulesAreMet() throws Exception {
        // the library keeps the first application it meets: one a process on a device, one a test here
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // the rate library's own record: installed four days ago, started four times
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4))
                .putInt("android_rate_launch_times", 4).apply();
        start(host.sample("config.json"));
        // Idles the main looper for 10 seconds to run the delayed work the main screen posts,
        // after which the rating dialog must be showing.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void theWebPageRefusesWithoutAUrl() {
        // Building WebActivity from a plain intent with no URL must throw
        // IllegalArgumentException, as the test annotation expects.
        Robolectric.buildActivity(WebActivity.class).setup();
    }
}
