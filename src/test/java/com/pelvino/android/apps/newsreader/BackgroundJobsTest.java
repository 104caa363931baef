/*
 * Robolectric tests that run the app's background work from start to finish against an AppHost,
 * which seeds the database from a sample config and serves feeds and pictures from a mock web
 * server. Each test launches the app and picks a country, which leaves an update job pending in
 * JobScheduler. The tests then read that JobInfo and run it by hand through runJob, send a boot
 * broadcast, or bind the widget's list to its factory, and check the notifications, pending jobs
 * or started activities that result. The host and context fields are filled by seed before every
 * test, and stop closes the server after it.
 */
package com.pelvino.android.apps.newsreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSettingsActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;
import com.pelvino.android.apps.newsreader.widget.WidgetProvider;
import com.pelvino.android.apps.newsreader.widget.WidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Background work of the running app: the periodic update job, the boot receiver, new-article
 * notifications and the home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * Built fresh in seed for each test; its server holds the responses the app downloads and is
     * shut down in stop.
     */
    private AppHost host;
    private Context context;

    @Before
    public void seed() throws Exception {
        // The Robolectric application, from which the tests take system services and default
        // preferences.
        context = RuntimeEnvironment.getApplication();
        host = new AppHost();
        // The config is seeded before any launch, so the first launch already finds the sources to
        // download.
        host.seedDatabase(host.sample("config.json"));
    }

    @After
    public void stop() throws Exception {
        host.server.shutdown();
    }

    /**
     * Picks "United States" on the first screen, then waits until a headline from the served feed
     * shows. Once it shows, the articles are stored and the update job has been scheduled, which
     * the tests that read pendingJobs rely on.
     */
    private MainActivity launch() {
        MainActivity main = AppHost.pickCountry(host.launch().get(), "United States");
        AppHost.waitFor(() -> AppHost.screenText(main).contains("Compilers get faster"));
        return main;
    }

    private List<JobInfo> pendingJobs() {
        return context.getSystemService(JobScheduler.class).getAllPendingJobs();
    }

    /** The system runs the scheduled job: JobScheduler starts the service with the job's id and extras. */
    private static boolean runJob(JobInfo job) {
        // A new service is built on each call, so one run carries nothing over from another.
        NewsUpdateJobService service = Robolectric.buildService(NewsUpdateJobService.class).create().get();
        // Only the job's id and extras are passed; every other parameter is null, zero or false.
        // The returned boolean is onStartJob's answer, which the tests read as whether the service
        // took the work.
        return service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
    }

    @Test
    public void settingsScheduleTheUpdateJobAndNotificationsOffCancelIt() {
        // The frequency, in minutes, is stored before launch so that the job scheduled at launch
        // is built from it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("update_sync_frequency", "30").apply();
        launch();
        assertEquals(1, pendingJobs().size());
        JobInfo job = pendingJobs().get(0);
        // The tag is carried in the job's extras under the dispatcher's key, not in a JobInfo
        // field.
        assertEquals("news_alerts", job.getExtras().getString("com.firebase.jobdispatcher.tag"));
        assertEquals(NewsUpdateJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic() && job.isRequireDeviceIdle() && job.isPersisted());
        // From a frequency of "30": 30 minutes is 1800 seconds, plus 60 seconds is 1860 seconds,
        // so the interval is 1,860,000 ms, one minute more than the chosen frequency.
        assertEquals((30 * 60 + 60) * 1000L, job.getIntervalMillis());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        NewsReaderSettingsActivity settings = Robolectric.buildActivity(NewsReaderSettingsActivity.class).setup().get();
        // Switching to Wi-Fi only replaces the job instead of adding a second one: there is still
        // exactly one, now requiring an unmetered network.
        clickPreference(settings, "Update on Wi-Fi only");
        assertEquals(1, pendingJobs().size());
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, pendingJobs().get(0).getNetworkType());

        clickPreference(settings, "New articles notifications");
        // Turning notifications off cancels the job entirely.
        assertTrue(pendingJobs().isEmpty());
        // The job captured before cancelling is run anyway; with notifications off, the service
        // answers false and takes no work.
        assertFalse(runJob(job));

        // opening the settings again keeps notifications off
        settings = Robolectric.buildActivity(NewsReaderSettingsActivity.class).setup().get();
        // The default passed here is true, so the check fails if the setting was never written and
        // passes only if false was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notifications_articles", true));
        assertTrue(pendingJobs().isEmpty());
    }

    /** Taps the row of a framework preference list that shows the title. */
    private static void clickPreference(Activity activity, String title) {
        // findText returns null when no view shows the title, and the climb below then fails with
        // a NullPointerException.
        View row = findText(activity.getWindow().getDecorView(), title);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Runs the main-thread tasks queued by the click, so the preference change and the
        // rescheduling have happened when the caller checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text has exactly these characters
     * (contentEquals also matches styled text), or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void updateJobDownloadsTheNewItemAndNotifiesIt() throws Exception {
        launch();
        String url = host.base() + "/articles/ferry.html";
        // Dates the new item with the current time, in the feed's date format and an English
        // locale for the day and month names.
        String now = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date());
        // The sample feed is served again with one more item inserted right after its language
        // tag, linking to the ferry article and to a picture on the same server.
        host.serve("/rss", host.sample("news.rss").replace("<language>en</language>", "<language>en</language>"
                + "<item><title>Harbour ferry returns</title><link>" + url + "</link>"
                + "<description>The ferry runs again.</description><pubDate>" + now + "</pubDate>"
                + "<enclosure url=\"" + host.base() + "/img/ferry.jpg\" type=\"image/jpeg\" length=\"1000\"/></item>"));
        // The picture is a 600 x 300 PNG, served under a .jpg path that the item declares as
        // image/jpeg.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        host.responses.put("/img/ferry.jpg", new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Clears any notifications left from the launch, so the count below sees only those the
        // job posts.
        notifications.cancelAll();

        // The one pending job is the one the launch scheduled.
        assertTrue(runJob(pendingJobs().get(0)));
        // Polls until a notification is active and returns the first one recorded.
        Notification notification = AppHost.waitFor(() -> notifications.getActiveNotifications().length > 0
                ? Shadows.shadowOf(notifications).getAllNotifications().get(0) : null);
        assertEquals(1, Shadows.shadowOf(notifications).getAllNotifications().size());
        // The new item was stored under its link, so the job downloaded the feed before it
        // notified.
        assertEquals(url, DaggerHelper.getNewsAppComponent(context).getArticlesControl().findByTitle("Harbour ferry returns").getUrl());
        assertEquals("United States News", notification.extras.getString(Notification.EXTRA_TITLE));
        // The text is the source name, a colon and the article title.
        assertEquals("Daily Bulletin: Harbour ferry returns", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        // the article's picture, downloaded off the main thread, shows expanded
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));

        // The intent the notification's tap would send, launched through the host and followed to
        // MainActivity, which must be asked to open that article's URL.
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity main = AppHost.follow(host.launch(tap).get(), MainActivity.class);
        assertTrue(main.getIntent().getBooleanExtra("param_open_article", false));
        assertEquals(url, main.getIntent().getStringExtra("param_url"));
    }

    @Test
    public void bootSchedulesTheJobOnlyWhenItNeverRan() {
        launch();
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Cancels the job the launch scheduled, so any pending job afterwards can only come from
        // the boot receiver.
        scheduler.cancelAll();
        // setPackage limits the broadcast to this app's receivers.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());
        context.sendBroadcast(boot);
        // The broadcast is delivered only when the main looper runs its queued work.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pendingJobs().size());

        // With a last update time recorded, the same boot broadcast must leave nothing scheduled.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_last_news_update_time", System.currentTimeMillis()).apply();
        scheduler.cancelAll();
        context.sendBroadcast(boot);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pendingJobs().isEmpty());
    }

    @Test
    public void widgetListsTheStoredHeadlinesAndOpensThem() {
        launch();
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // Creates a widget instance from WidgetProvider with the widget layout and returns its id.
        int widgetId = Shadows.shadowOf(widgets).createWidget(WidgetProvider.class, R.layout.widget);
        View widget = Shadows.shadowOf(widgets).getViewFor(widgetId);

        // The launcher binds the widget's list to the factory of WidgetService.
        Intent adapterIntent = new Intent(context, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The same intent is used to build the service and to ask it for the factory, so the
        // factory sees the widget id.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WidgetService.class, adapterIntent)
                .create().get().onGetViewFactory(adapterIntent);
        ListView list = widget.findViewById(R.id.list_view);
        // The adapter takes the launcher's part, feeding the factory's rows into the widget's
        // ListView so they can be laid out and clicked.
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return factory.getCount(); }
            public Object getItem(int position) { return null; }
            public long getItemId(int position) { return factory.getItemId(position); }
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(position);
                // Marks the row as an item of a collection before it is applied, as a row inside a
                // widget list is.
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(context, parent);
            }
        });
        // An exact 1080 x 20000 size gives room for every row, so after layout getChildCount
        // covers all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        List<Article> stored = DaggerHelper.getNewsAppComponent(context).getArticlesControl().findLatestArticles();
        List<String> titles = new ArrayList<>();
        // Empties the record of activities started so far, so each read inside the loop returns
        // only the activity that row's click started.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
            list.performItemClick(row, i, i);
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewsReaderSplashScreenActivity.class.getName(), opened.getComponent().getClassName());
            // Row i must open the URL of stored article i, so the widget keeps the order of
            // findLatestArticles.
            assertEquals(stored.get(i).getUrl(), opened.getStringExtra("param_url"));
        }
        // Four rows; the third and fourth are the park and library items, and the third row's
        // source line names its feed.
        assertEquals(4, titles.size());
        assertEquals(Arrays.asList("City council approves the new park", "Library opens on Sundays"), titles.subList(2, 4));
        assertEquals("Daily Bulletin", ((TextView) list.getChildAt(2).findViewById(R.id.item_source)).getText().toString());

        // The logo, outside the list, also opens the splash screen.
        widget.findViewById(R.id.widget_logo).performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsReaderSplashScreenActivity.class.getName(), opened.getComponent().getClassName());
    }
}
