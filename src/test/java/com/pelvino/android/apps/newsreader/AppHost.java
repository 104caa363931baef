package com.pelvino.android.apps.newsreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.Gson;
import com.pelvino.android.apps.newsreader.ui.activity.CountryPickerActivity;
import com.pelvino.android.apps.newsreader.ui.activity.MainActivity;
import com.pelvino.android.apps.newsreader.ui.activity.NewsReaderSplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The host's part of a run: serves the sample feeds of stubs/sample on a loopback port, writes the
 * sample configuration through the Firebase Database stand-in, starts the launcher activity and
 * waits for the app's background work, as a device would.
 */
public class AppHost {

    public final MockWebServer server = new MockWebServer();
    /** Path → response; tests may add or replace entries. */
    public final Map<String, MockResponse> responses = new ConcurrentHashMap<>();

    public AppHost() throws IOException {
        // Android creates the manifest's content providers when the process starts; Robolectric
        // creates them only on request.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = responses.get(request.getPath());
                if (response != null) return response;
                if (request.getPath().startsWith("/articles/")) {
                    return new MockResponse().setBody("<html><head><title>Article</title>"
                            + "<meta property=\"og:image\" content=\"" + base() + "/img/og.jpg\"/></head>"
                            + "<body><p>Full text.</p></body></html>");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.start(0);
        // The app's online check connects to this server instead of a public host.
        System.setProperty("online_check_port", String.valueOf(server.getPort()));
        serve("/rss", sample("news.rss"));
        serve("/atom", sample("news.atom"));
    }

    public String base() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public String sample(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/sample", name)), StandardCharsets.UTF_8)
                .replace("{{base}}", base());
    }

    public void serve(String path, String body) {
        responses.put(path, new MockResponse().setBody(body));
    }

    /** Replaces the whole Firebase tree with the given JSON ({{base}} filled in). */
    @SuppressWarnings("unchecked")
    public void seedDatabase(String json) {
        FirebaseDatabase.getInstance().getReference().removeValue();
        Map<String, Object> tree = new Gson().fromJson(json.replace("{{base}}", base()), Map.class);
        FirebaseDatabase.getInstance().getReference().updateChildren(tree);
    }

    public ActivityController<NewsReaderSplashScreenActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public ActivityController<NewsReaderSplashScreenActivity> launch(Intent intent) {
        return Robolectric.buildActivity(NewsReaderSplashScreenActivity.class, intent).setup();
    }

    /** Runs the main looper, letting background threads work, until the condition holds (or 20 s pass). */
    public static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Called with each screen that follow() opens (the start command prints them). */
    public static java.util.function.Consumer<Activity> onScreen = activity -> { };

    /** The next activity the given one started, created and resumed. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent next = waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity());
        if (!next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        Shadows.shadowOf(from).getNextStartedActivity();
        A activity = Robolectric.buildActivity(type, next).setup().get();
        onScreen.accept(activity);
        return activity;
    }

    /** Taps the shown view that displays the text (the nearest clickable view holding it). */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows: " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            layout(group);
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** First run: the splash sends the user to the country picker; the user taps the country and Done. */
    public static MainActivity pickCountry(NewsReaderSplashScreenActivity splash, String countryName) {
        chooseCountry(splash, countryName);
        return follow(splash, MainActivity.class);
    }

    /** The splash opens the country picker; the user taps the country and Done; the picker answers the splash. */
    public static void chooseCountry(NewsReaderSplashScreenActivity splash, String countryName) {
        ShadowActivity.IntentForResult pickerIntent = waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivityForResult());
        CountryPickerActivity picker = follow(splash, CountryPickerActivity.class);
        waitFor(() -> find(picker.getWindow().getDecorView(), countryName));
        click(picker, countryName);
        picker.invalidateOptionsMenu();
        Shadows.shadowOf(picker).clickMenuItem(R.id.action_done);
        Shadows.shadowOf(splash).receiveResult(pickerIntent.intent, Shadows.shadowOf(picker).getResultCode(), null);
    }

    /** The texts a user sees: every shown TextView, in screen order. */
    public static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** Lays out a list as tall as its content, so that all its rows are bound. */
    private static void layout(ViewGroup group) {
        if (group instanceof RecyclerView) {
            group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            group.layout(0, 0, 1080, 20000);
        }
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            layout(group);
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
