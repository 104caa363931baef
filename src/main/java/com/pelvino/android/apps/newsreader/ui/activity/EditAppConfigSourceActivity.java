package com.pelvino.android.apps.newsreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.model.SourceInfo;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Config editor of the demo build: the app name, colour and the site or feed URL, which may come
 * as the intent's data (an invite link). Saving probes the URL for a feed, stores an overrider
 * config with that single source, resets the news data and opens the main screen; a URL without
 * a feed is refused.
 */
public class EditAppConfigSourceActivity extends BaseNewsAppActivity {

    /**
     * Package-private so EditAppConfigSourceActivityInjector can set these during
     * DaggerHelper.inject.
     */
    AppConfigControl appConfigControl;

    NewsUpdateManager newsReaderControl;

    private EditText appNameView;
    private EditText colorView;
    private EditText urlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerHelper.inject(this);

        setTitle(R.string.appconfig_title);
        appNameView = (EditText) findViewById(R.id.app_name);
        colorView = (EditText) findViewById(R.id.primary_color);
        urlView = (EditText) findViewById(R.id.source_url);
        findViewById(R.id.save_button).setOnClickListener(v -> save());

        // The current overrider config is shown for editing; a link in the intent replaces its URL.
        final AppConfig appConfig = appConfigControl.getAppConfig();
        // A config that is not an overrider leaves the fields empty.
        if (appConfig != null && appConfig.isOverrider()) {
            appNameView.setText(appConfig.getAppName());
            colorView.setText(appConfig.getPrimaryColor());
            final List<SourceInfo> sources = appConfig.getSources();
            if (sources != null && !sources.isEmpty()) {
                // Only the first source's URL is shown; a config saved here holds one source.
                urlView.setText(sources.get(0).getUrl());
            }
        }
        final Uri data = getIntent().getData();
        if (data != null) {
            // Runs after the prefill, so a link wins over the stored URL.
            urlView.setText(data.toString());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_app_config_source;
    }

    @SuppressLint("StaticFieldLeak")
    private void save() {
        // Input is trimmed. A blank URL does nothing and shows no message.
        final String url = urlView.getText().toString().trim();
        final String appName = appNameView.getText().toString().trim();
        // A blank colour falls back to the feed's colour when the config is built.
        final String color = colorView.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        new ViewStateAsyncTask<Void, Void, Boolean>(this) {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Blocks on the network; null means no feed was found at the URL.
                final SourceInfo source = SourceHelper.getSourceInfo(getActivity(), url);
                if (source == null) {
                    return false;
                }
                // A source added here is always marked as the user's.
                source.setOrigin(SourceInfo.Origin.USER);
                // A config keeps only sources with a name, so the app name stands in for a missing
                // one, and the URL for both.
                final String name = !TextUtils.isEmpty(appName) ? appName : !TextUtils.isEmpty(source.getName()) ? source.getName() : url;
                // A name the feed already has is kept, even when an app name was typed.
                if (TextUtils.isEmpty(source.getName())) {
                    source.setName(name);
                }

                final AppConfig config = new AppConfig();
                config.setOverrider(true);
                config.setAppName(name);
                config.setPrimaryColor(!TextUtils.isEmpty(color) ? color : source.getColor());
                config.setLogoUrl(source.getLogoUrl());
                final List<SourceInfo> sources = new ArrayList<>();
                sources.add(source);
                config.setSources(sources);

                appConfigControl.addDemoSource(source);
                // The reset empties the source table, so it comes before the new config's sources
                // are stored; the start then downloads them, as after the splash.
                newsReaderControl.reset();
                appConfigControl.updateAppConfig(config);
                newsReaderControl.performAppStart();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                super.onPostExecute(saved);
                final Activity activity = getActivity();
                if (AppUtils.isActivityUsable(activity)) {
                    // False only when the probe found no feed; the screen stays open so the URL
                    // can be changed.
                    if (saved) {
                        activity.startActivity(new Intent(activity, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        activity.finish();
                    } else {
                        Toast.makeText(activity, R.string.msg_no_feed_found, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }.execute();
    }
}
