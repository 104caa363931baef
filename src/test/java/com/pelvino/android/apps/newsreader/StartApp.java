package com.pelvino.android.apps.newsreader;

import android.app.Activity;

import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the app in Robolectric as a user
 * does, picks a country, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.seedDatabase(host.sample("config.json"));

        AppHost.onScreen = StartApp::print;
        NewsReaderSplashScreenActivity splash = host.launch().get();
        print(splash);

        MainActivity main = AppHost.pickCountry(splash, "United States");
        // Articles arrive after the main screen opens, so the run waits for a headline from the
        // sample data before the loopback server stops.
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Compilers get faster"));
        host.server.shutdown();
    }

    /**
     * Prints the screen's class name as a header, then its text.
     */
    private static void print(Activity activity) {
        System.out.println("===== " + activity.getClass().getSimpleName() + " =====");
        System.out.print(AppHost.screenText(activity));
    }
}
