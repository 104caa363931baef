/*
 * Splash screen that prepares the news app and then opens its first real screen. onCreate injects
 * dependencies, optionally resets the app, and starts an App Invite lookup whose deep link is
 * stored in the update manager's pending source id. onRetry refreshes the config on a background
 * thread and picks the next screen. A normal run ends in launchMainActivity. A config without
 * sources makes prepareData return the shared emptyExtras bundle, which finishLoading recognizes
 * by identity and sends to chooseStartScreen. The country picker result returns through
 * onActivityResult, which resets news data and runs onRetry again.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import timber.log.Timber;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.NewsAppType;
import com.pelvino.android.apps.newsreader.appconfig.AppConfigNoSourcesException;
import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.commons.CommonsApplication;
import com.pelvino.android.commons.ui.activity.SplashScreenActivity2;
import com.pelvino.android.commons.ui.helper.AdHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.HashUtils;

public class NewsReaderSplashScreenActivity extends SplashScreenActivity2 {

    /**
     * Returned only when the config has no sources. finishLoading compares by reference, so any
     * other empty Bundle would not take the start-screen path.
     */
    private final Bundle emptyExtras = new Bundle();
    /**
     * Expected to be set by DaggerHelper.inject in onCreate; each use in this class comes after
     * that call.
     */
    AppConfigControl appConfigControl;
    SharedPreferences preferences;
    NewsUpdateManager newsReaderControl;
    /**
     * The error view can be missing from the layout. Failure paths then finish the activity
     * instead of showing it.
     */
    private View errorView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the invite callback, onResume or the retry task touch the injected
        // fields.
        DaggerHelper.inject(this);

        Timber.d("onCreate() called");

        // The reset happens only when the starting intent carries this extra set to true.
        if (getIntent().getBooleanExtra("param_newsapp_reset", false)) {
            Timber.d("Performing reset");
            ((CommonsApplication) getApplication()).resetApp();
        }

        errorView = findViewById(R.id.error_view);
        final TextView errorViewText = (TextView) findViewById(R.id.error_view_text);
        if (errorViewText != null) {
            errorViewText.setText(R.string.error_oops_something_went_wrong_internet);
        }

        // The callback runs asynchronously and only records a deep link for later screens to
        // consume.
        fetchAppInvite();
    }

    @Override
    protected void applyBackground() {
        //gradient background from the theme color
        final ColorHelper colorizer = DaggerHelper.getAppComponent(this)
                .getColorizer();
        // The gradient goes from the theme color to the same color darkened by
        // ColorHelper.darkenColor at 0.8, drawn bottom-right to top-left with square corners.
        final int[] colors = new int[]{colorizer.getColor(),
                ColorHelper.darkenColor(colorizer.getColor(), 0.8f)};

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BR_TL,
                colors);
        gd.setCornerRadius(0.0f);

        getWindow().setBackgroundDrawable(gd);
    }

    protected void fetchAppInvite() {
        // enableAutoManage ties the client's connection to this activity's lifecycle. The empty
        // failure listener means a failed connection is simply ignored.
        final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(final ConnectionResult connectionResult) {
                        // An unresolvable error has occurred and Google APIs (including AppInvite)
                        // will not be available.
                    }
                })
                .addApi(AppInvite.API)
                .build();

        // Passing false means getInvitation does not launch the deep link itself; the link is only
        // recorded.
        AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, false)
                .setResultCallback(new ResultCallback<AppInviteInvitationResult>() {
                    @Override
                    public void onResult(final AppInviteInvitationResult result) {
                        if (result.getStatus().isSuccess()) {
                            // Extract deep link from Intent
                            final Intent intent = result.getInvitationIntent();
                            final String deepLink = AppInviteReferral.getDeepLink(intent);
                            if (!TextUtils.isEmpty(deepLink)) {
                                Timber.d("getInvitation: deepLink --> " + deepLink);
                                // The link is stored in the shared pending source id.
                                // launchMainActivity or chooseStartScreen later take it with
                                // getAndSet(null), so it is used at most once.
                                newsReaderControl.getPendingSourceId().set(deepLink);
                            }
                        } else {
                            Timber.d("getInvitation: no deep link found.");
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the splash: the logo is redrawn from the current config, a
        // remote config fetch starts, and the interstitial count is reset.
        SourceHelper.showSourceLogo(this, findViewById(R.id.logo_container), appConfigControl, true);
        newsReaderControl.fetchRemoteConfig();
        AdHelper.resetInterstitialCount();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onRetry() {
        new ViewStateAsyncTask<Void, Void, Bundle>(this) {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                hideErrorView();

                // A missing config shows a setting-up message; otherwise the loading message is
                // hidden.
                final boolean isConfigMissing = appConfigControl.isConfigMissing();

                final TextView loadingMessageView = (TextView) findView(R.id.splash_loading_message);
                if (isConfigMissing) {
                    loadingMessageView.setVisibility(View.VISIBLE);
                    loadingMessageView.setText(R.string.msg_please_wait_setting_up);
                } else {
                    loadingMessageView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onPostExecute(Bundle bundle) {
                finishLoading(bundle);
            }

            @Override
            protected Bundle doInBackground(Void... params) {
                return prepareData(params);
            }

            // Returns an empty bundle on a plain start. It returns a bundle with
            // param_open_manage_feeds when the config changed or an update flag was pending and
            // the feature resource is on. It returns emptyExtras when the config has no sources.
            // For example, with changed false and updated true, the pref is removed and, with the
            // feature on, the bundle carries param_open_manage_feeds=true. A week in milliseconds
            // is passed as the staleness limit.
            protected Bundle prepareData(Void... params) {
                Bundle bundle = new Bundle();

                try {
                    final boolean changed = appConfigControl.refreshConfigIfStale(DateUtils.WEEK_IN_MILLIS);
                    Timber.d("changed --> " + changed);

                    newsReaderControl.performAppStart();

                    //a pending update flag also opens feed management
                    final boolean updated = preferences.getBoolean("pref_newsapp_has_updates", false);

                    // commit writes synchronously, and it runs on the background thread here; the
                    // update flag is cleared even when the feature is off.
                    if (changed || updated) {
                        //clear updates
                        preferences.edit().remove("pref_newsapp_has_updates").commit();

                        if (getResources().getBoolean(R.bool.nwsr_feature_feedsmanagement)) {
                            bundle = new Bundle();
                            bundle.putBoolean("param_open_manage_feeds", true);
                        }
                    }
                } catch (AppConfigNoSourcesException e) {
                    // Admin and demo builds pause the splash only when no invite deep link is
                    // pending. In every case emptyExtras is returned, so finishLoading goes to
                    // chooseStartScreen.
                    if (newsReaderControl.getPendingSourceId().get() == null) {
                        final NewsAppType currentAppType = NewsAppType.getCurrent(NewsReaderSplashScreenActivity.this);
                        if (currentAppType == NewsAppType.ADMIN || currentAppType == NewsAppType.DEMO) {
                            pauseSplash();
                        }
                    }

                    return emptyExtras;
                }

                return bundle;
            }

            protected void finishLoading(Bundle bundle) {
                // onPostExecute is overridden to come here, so calling super keeps the
                // ViewStateAsyncTask base step running.
                super.onPostExecute(bundle);

                final NewsReaderSplashScreenActivity activity = NewsReaderSplashScreenActivity.this;
                // No screen is started or colored once the activity is no longer usable.
                if (!AppUtils.isActivityUsable(activity)) {
                    return;
                }

                applyPrimaryColor();

                final NewsAppType currentAppType = NewsAppType.getCurrent(activity);
                // Identity check: only the exact emptyExtras instance means the config had no
                // sources.
                if (bundle == emptyExtras) {
                    chooseStartScreen(currentAppType);
                } else {
                    launchMainActivity(currentAppType, bundle);
                }
            }
        }.execute();
    }

    private void launchMainActivity(final NewsAppType currentAppType, final Bundle bundle) {
        // Consumes the pending deep link. A demo build with a link goes straight to the config
        // editor with the link as data and without any extras. Otherwise admin builds open the
        // admin source list and all other builds the main screen. The intent carries the splash's
        // own start extras, then the prepared bundle, whose keys win on a clash because they are
        // added second, and then article extras when a link exists.
        final String deepLink = newsReaderControl.getPendingSourceId().getAndSet(null);
        Intent intent;
        final boolean hasDeepLink = !TextUtils.isEmpty(deepLink);
        if (currentAppType == NewsAppType.DEMO && hasDeepLink) {
            intent = new Intent(NewsReaderSplashScreenActivity.this,
                    EditAppConfigSourceActivity.class);
            intent.setData(Uri.parse(deepLink));
        } else {
            if (currentAppType == NewsAppType.ADMIN) {
                intent = new Intent(NewsReaderSplashScreenActivity.this,
                        SourceInfoAdminListActivity.class);
            } else {
                intent = new Intent(NewsReaderSplashScreenActivity.this,
                        MainActivity.class);
            }

            final Bundle startExtras = getIntent().getExtras();
            if (startExtras != null && !startExtras.isEmpty()) {
                intent.putExtras(startExtras);
            }

            if (bundle != null && !bundle.isEmpty()) {
                intent.putExtras(bundle);
            }

            Timber.d("hasDeepLink --> " + hasDeepLink);
            if (hasDeepLink) {
                intent.putExtra("param_open_article", true);
                intent.putExtra("param_url", HashUtils.extractUrl(deepLink));
            }
        }

        Timber.d("opening main...");
        startAndFinish(intent);
    }

    private void chooseStartScreen(NewsAppType newsAppType) {
        // Four types go to the country picker under request code 112, which onActivityResult
        // handles. Demo opens the config editor with any pending link. Any other type counts as a
        // missing config: it logs an Answers event, clears all preferences and shows the error
        // view or finishes.
        switch (newsAppType) {
            case TECH_NEWS:
            case N_COUNTRY_READER:
            case AGRONEGOCIOS_NOTICIAS:
            case ADMIN:
                Intent intent = new Intent(getApplicationContext(),
                        CountryPickerActivity.class);

                intent.putExtra("EXTRA_AUTO_PICK_COUNTRY", newsAppType.shouldAutoPickCountry());
                // The screenshot country from the starting intent is passed on as is, and it may
                // be null.
                intent.putExtra("EXTRA_SCREENSHOT_COUNTRY",
                        getIntent().getStringExtra("EXTRA_SCREENSHOT_COUNTRY"));

                startActivityForResult(intent, 112);
                break;
            case DEMO:
                intent = new Intent(getApplicationContext(),
                        EditAppConfigSourceActivity.class);

                final String deepLink = newsReaderControl.getPendingSourceId().getAndSet(null);
                if (!TextUtils.isEmpty(deepLink)) {
                    intent.setData(Uri.parse(deepLink));
                }

                Timber.d("opening main...");
                startAndFinish(intent);
                break;
            default:
                //if config not found, display retry message
                final Answers answers = getAnswers();
                final CustomEvent noAppConfigFound = new CustomEvent("NoAppConfigFound");
                answers.logCustom(noAppConfigFound);

                // Clears every stored preference, not just the update flag.
                preferences.edit().clear().apply();

                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
        }
    }

    private void applyPrimaryColor() {
        // Only a non-empty primary color for which parseColor does not return -1 overrides the
        // theme. It is set on the shared colorizer and then applied to this activity.
        final AppConfig appConfig = appConfigControl.getAppConfig();
        if (appConfig != null && !TextUtils.isEmpty(appConfig.getPrimaryColor())) {
            final ColorHelper colorizer = DaggerHelper
                    .getAppComponent(this).getColorizer();
            final int primaryColor = ColorHelper.parseColor(appConfig.getPrimaryColor());
            if (primaryColor != -1) {
                colorizer.setOverrideColor(primaryColor);
                colorizer.applyThemeColor(this);
            }
        }
    }

    @Override
    protected String getFooterUrl() {
        return getResources().getString(R.string.commons_order_an_app_url);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For the country picker, an OK result on admin opens the admin source list without
        // finishing the splash. An OK result on any other type resets news data and then reruns
        // onRetry. Any other result shows the error view, or finishes when there is none.
        if (AppUtils.isActivityUsable(this)) {
            switch (requestCode) {
                case 112:
                    if (resultCode == Activity.RESULT_OK) {
                        if (NewsAppType.getCurrent(this) == NewsAppType.ADMIN) {
                            startActivity(new Intent(this, SourceInfoAdminListActivity.class));
                        } else {
                            new AsyncTask<Void, Void, Boolean>() {

                                @Override
                                protected Boolean doInBackground(final Void... params) {
                                    // reset runs on a background thread, and onRetry is called
                                    // only after it completes, from onPostExecute on the main
                                    // thread.
                                    newsReaderControl.reset();
                                    return true;
                                }

                                @Override
                                protected void onPostExecute(@Nullable final Boolean aBoolean) {
                                    super.onPostExecute(aBoolean);
                                    onRetry();
                                }
                            }.execute();
                        }
                    } else {
                        if (errorView != null) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            finish();
                        }
                    }
                    break;
            }
        }
    }
}
