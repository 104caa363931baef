package com.pelvino.android.apps.newsreader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.Consumer;

/** Process start, splash, country picker, configuration, first download and the article list (J1-J5, J7). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunPicksACountryAndListsTheArticlesOfBothFeeds() throws Exception {
        AppHost host = new AppHost();
        host.seedDatabase(host.sample("config.json"));
        NewsReaderSplashScreenActivity splash = host.launch().get();
        assertTrue(AppHost.screenText(splash).contains("Please wait, setting up your news sources…"));

        MainActivity main = AppHost.pickCountry(splash, "United States");
        // The list fills asynchronously, so this polls until the last Daily Bulletin item is on
        // screen and returns that same text for the checks below.
        String screen = AppHost.waitFor(() -> {
            String text = AppHost.screenText(main);
            return text.contains("Daily Bulletin\nLibrary opens on Sundays") ? text : null;
        });
        assertTrue(screen, screen.contains("Daily Bulletin\nCity council approves the new park"));
        assertTrue(screen, screen.contains("Tech Notes\nCompilers get faster"));
        assertTrue(screen, screen.contains("Tech Notes\nBatteries that last a week"));
        // NewsApplication.onCreate created the channel of the new-article notifications
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel("channel_id_new_articles"));
        host.server.shutdown();
    }

    @Test
    public void countryWithoutSourcesLeadsBackToThePickerAndThenToTheErrorView() throws Exception {
        AppHost host = new AppHost();
        // GBR has a config without a sources list, so choosing the United Kingdom ends in the
        // no-sources case.
        host.seedDatabase("{\"supported_country_codes\": [\"USA\", \"GBR\"], \"configs\": {\"GBR\": {\"version\": 1}}}");
        NewsReaderSplashScreenActivity splash = host.launch().get();

        // AppConfigNoSourcesException: this app type sends the user to the picker again
        AppHost.chooseCountry(splash, "United Kingdom");
        // Backing out of the picker leaves the splash without a country, so it shows the error
        // view instead of starting anything.
        answerPicker(splash, CountryPickerActivity::onBackPressed);

        String screen = AppHost.screenText(splash);
        assertTrue(screen, screen.contains("Oops, something went wrong. Please check your internet connection.\nRetry"));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Retry goes back to the picker rather than retrying the download.
        AppHost.click(splash, "Retry");
        AppHost.follow(splash, CountryPickerActivity.class);
        host.server.shutdown();
    }

    @Test
    public void simCountryIsPickedAndASecondStartSkipsThePicker() throws Exception {
        AppHost host = new AppHost();
        host.seedDatabase(host.sample("config.json"));
        // With the SIM country set to "us", the picker finishes on its own, so the consumer below
        // does nothing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        NewsReaderSplashScreenActivity splash = host.launch().get();
        answerPicker(splash, picker -> { });
        MainActivity first = AppHost.follow(splash, MainActivity.class);
        AppHost.waitFor(() -> AppHost.screenText(first).contains("Library opens on Sundays"));
        // The server is down before the second start, so the articles listed next can only be the
        // stored ones.
        host.server.shutdown();

        // Second start: the stored country is shown with its flag, and the stored articles are listed.
        NewsReaderSplashScreenActivity second = host.launch().get();
        assertTrue(AppHost.screenText(second).contains("United States"));
        AppHost.waitFor(() -> ((ImageView) second.findViewById(R.id.country_flag)).getDrawable());
        MainActivity main = AppHost.follow(second, MainActivity.class);
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Tech Notes\nCompilers get faster"));
    }

    /** The splash opens the picker; the user (or the picker itself) answers it. */
    private static void answerPicker(NewsReaderSplashScreenActivity splash, Consumer<CountryPickerActivity> user) {
        // The request is kept because receiveResult needs the same intent the splash started for a
        // result.
        ShadowActivity.IntentForResult request = AppHost.waitFor(() -> shadowOf(splash).peekNextStartedActivityForResult());
        CountryPickerActivity picker = AppHost.follow(splash, CountryPickerActivity.class);
        user.accept(picker);
        AppHost.waitFor(picker::isFinishing);
        // The picker's result code goes back to the splash with no data intent.
        shadowOf(splash).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
    }
}
