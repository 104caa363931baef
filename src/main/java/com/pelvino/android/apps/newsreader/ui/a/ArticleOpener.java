/*
 * Opens a chosen article after an interstitial ad, sending it to the external browser, an in-app
 * web view or the offline detail screen. openArticle shows the interstitial, and its callback
 * starts a background task that looks the article up by URL, marks it read and checks whether its
 * original page should and can be loaded. The UI step then picks a destination from that result,
 * the user's preferences and whether the article has a stored description. Every path logs a
 * custom event naming the mode used, and a second interstitial request is posted two seconds after
 * the article opens.
 */
package com.pelvino.android.apps.newsreader.ui.a;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.resources.R;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.injection.modules.NewsAppComponent;
import com.pelvino.android.apps.newsreader.model.Article;
import com.pelvino.android.apps.newsreader.model.ArticleDetail;
import com.pelvino.android.apps.newsreader.nbrowser.WebViewBuilder;
import com.pelvino.android.apps.newsreader.ui.activity.ArticleDetailActivity;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.ui.helper.AdHelper;
import com.pelvino.android.commons.ui.helper.ColorHelper;
import com.pelvino.android.commons.ui.util.ViewStateAsyncTask;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.NetworkChecker;
import timber.log.Timber;

public class ArticleOpener extends AdHelper {

    private final NewsUpdateManager newsReaderControl;

    private final ArticleRepository articlesControl;

    private final Tracker analyticsTracker;

    private final SharedPreferences preferences;

    public ArticleOpener(BaseActivity activity) {
        super(activity);

        NewsAppComponent appComponent = DaggerHelper.getNewsAppComponent(activity);
        preferences = appComponent.getSharedPreferences();
        newsReaderControl = appComponent.getNewsReaderControl();
        articlesControl = appComponent.getArticlesControl();
        analyticsTracker = appComponent.getGoogleAnalyticsTracker();
    }

    @Override
    protected int getMinInterstitialShowCallCount() {
        // Read from remote config on every call, so a changed value takes effect without building
        // a new opener. The long is narrowed to int by a cast.
        long minCallCount = newsReaderControl.getRemoteConfig().getLong("interstitial_ad_min_call_count");
        Timber.d("interstitial_ad_min_call_count: " + minCallCount);
        return (int) minCallCount;
    }

    public void openArticle(final String url) {
        // The article opens inside the callback passed to showInterstitial, and only while the
        // activity is still usable then.
        showInterstitial(() -> {
            BaseActivity activity = getBaseActivity();
            if (AppUtils.isActivityUsable(activity)) {
                openArticleByUrl(activity, url);
            }
        });
    }

    @Deprecated
    @SuppressLint("StaticFieldLeak")
    protected void openArticleByUrl(final Activity activity, final String url) {
        new ViewStateAsyncTask<String, Void, Pair<ArticleDetail, Boolean>>(activity, false) {
            @Override
            protected Pair<ArticleDetail, Boolean> doInBackground(String[] param) {
                return loadDetail(param);
            }

            @Override
            protected void onPostExecute(Pair<ArticleDetail, Boolean> details) {
                showDetail(details);
            }

            // Called from doInBackground, so the lookup, the read mark and the reachability check
            // in isOriginalContentEnabled all run in the task's background step.
            protected Pair<ArticleDetail, Boolean> loadDetail(String... param) {
                String url = param[0];

                ArticleDetail article = articlesControl.findDetailByUrl(url);
                Pair<ArticleDetail, Boolean> res = null;

                // An unknown URL yields null and is not marked read. showDetail then opens the raw
                // URL in the web view instead of a stored article.
                if (article != null) {
                    articlesControl.markRead(article.getId(), true);

                    // true means the original page is used. false sends the user to the stored
                    // copy, or to the browser when there is no stored description.
                    boolean useFallbackUrl = isOriginalContentEnabled(article);
                    res = new Pair<>(article, useFallbackUrl);
                }

                return res;
            }

            protected void showDetail(Pair<ArticleDetail, Boolean> details) {
                // Because onPostExecute is overridden to call this method, the base class's
                // post-execute handling is invoked here explicitly.
                super.onPostExecute(details);

                BaseActivity activity = getActivity();
                // If the activity is no longer usable when the task ends, nothing is opened and no
                // follow-up interstitial is scheduled.
                if (AppUtils.isActivityUsable(activity)) {
                    if (details != null) {
                        ArticleDetail article = details.first;
                        Boolean useFallbackUrl = details.second;

                        String fallbackUrl = article.getUrl();
                        // The color falls back to the app's primary color when the article has
                        // none. For example, an article with an empty source color gets
                        // commons_primary_color for the web view toolbar.
                        int sourceColor = activity.getResources().getColor(R.color.commons_primary_color);

                        if (!TextUtils.isEmpty(article.getSourceColor())) {
                            sourceColor = ColorHelper.parseColor(article.getSourceColor());
                        }

                        openInBrowser(activity, article, useFallbackUrl, fallbackUrl, sourceColor);

                    } else {
                        int sourceColor = activity.getResources().getColor(R.color.commons_primary_color);

                        openInWebView(activity, null, url, sourceColor);
                    }

                    // A no-op callback is passed, so this request only gives the ad another chance
                    // to show two seconds after the article opened. The Handler is bound to the
                    // looper of the thread running this post-execute step.
                    new Handler().postDelayed(() -> showInterstitial(() -> {}), 2000);
                }
            }
        }.execute(url);
    }

    /**
     * When original content is usable, the always-browser setting chooses the external browser
     * over the in-app web view. Otherwise, a stored description opens ArticleDetailActivity by
     * article id, and an empty one falls back to the browser at the article URL.
     */
    private void openInBrowser(BaseActivity activity, Article article, Boolean useFallbackUrl, String fallbackUrl, int sourceColor) {
        if (useFallbackUrl) {
            boolean alwaysOpenInBrowser = preferences.getBoolean("settings_articles_open_on_browser", false);
            if (alwaysOpenInBrowser) {
                AppUtils.openInBrowser(activity, fallbackUrl);

                CustomEvent event = new CustomEvent("ArticleDetail")
                        .putCustomAttribute("mode", "always-browser");
                activity.getAnswers().logCustom(event);

                if (analyticsTracker != null) {
                    Timber.d("trackScreenView: " + "ArticleDetailAlwaysBrowser");
                    analyticsTracker.setScreenName("ArticleDetailAlwaysBrowser");
                    analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }

            } else {
                // The article is passed so openInWebView takes its URL and attaches its article
                // and source ids as extras.
                openInWebView(activity, article, null, sourceColor);
            }

        } else {
            // display offline version or open in browser
            String description = article.getDescription();
            if (TextUtils.isEmpty(description)) {
                AppUtils.openInBrowser(activity, fallbackUrl);

                CustomEvent event = new CustomEvent("ArticleDetail");
                event.putCustomAttribute("mode", "offline-browser");
                activity.getAnswers().logCustom(event);

                if (analyticsTracker != null) {
                    Timber.d("trackScreenView: " + "ArticleDetailOfflineBrowser");
                    analyticsTracker.setScreenName("ArticleDetailOfflineBrowser");
                    analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }

            } else {
                activity.startActivity(new Intent(activity, ArticleDetailActivity.class)
                        .putExtra("param_article_id", article.getId()));

                CustomEvent event = new CustomEvent("ArticleDetail")
                        .putCustomAttribute("mode", "offline-detail");
                activity.getAnswers().logCustom(event);
            }
        }
    }

    protected void openInWebView(Activity activity, Article article, String url, int sourceColor) {
        // At least one of article and url is needed to know what to load. When both are given, the
        // article's URL replaces url.
        if (article == null && url == null) {
            throw new NullPointerException("Article and URL null");
        }

        WebViewBuilder webViewBuilder = new WebViewBuilder(activity);
        webViewBuilder.showToolbar(true).showTitle(true).showUrl(true);
        // The status bar uses the source color darkened with a factor of 0.8, while the toolbar
        // and progress bar use it unchanged. All text and icons are white.
        webViewBuilder.statusBarColor(ColorHelper.darkenColor(sourceColor, 0.8f))
                .toolbarColor(sourceColor)
                .progressBarColor(sourceColor)
                .titleColorRes(android.R.color.white)
                .urlColorRes(android.R.color.white)
                .iconDefaultColorRes(android.R.color.white)
                .iconPressedColorRes(android.R.color.white)
                .iconDisabledColorRes(android.R.color.white);

        webViewBuilder.renderWidgets(false);
        webViewBuilder.overrideUrlLoading(true).forwardIntents(true);

        webViewBuilder.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_medium,
                R.anim.fade_in_medium, R.anim.fade_out_fast);

        // Extras stay null for a bare URL, so in that case the web view receives no article or
        // source id.
        Bundle extras = null;
        if (article != null) {
            extras = new Bundle();
            extras.putString("param_article_id", article.getId());
            extras.putString("param_source_id", article.getSourceId());
            url = article.getUrl();
        }
        webViewBuilder.launch(url, extras);

        CustomEvent event = new CustomEvent("ArticleDetail")
                .putCustomAttribute("mode", "finestwebview-fallback-url");
        ((BaseActivity) activity).getAnswers().logCustom(event);

        Tracker googleAnalyticsTracker = DaggerHelper.getAppComponent(activity).getGoogleAnalyticsTracker();
        if (googleAnalyticsTracker != null) {
            Timber.d("trackScreenView: " + "ArticleDetailFinestWebviewFallbackUrl");
            googleAnalyticsTracker.setScreenName("ArticleDetailFinestWebviewFallbackUrl");
            googleAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * Applies three checks in order: the resource flag must enable original content, the
     * offline-only preference must be off, and the device must be online with the article URL
     * reachable. Any failing check yields false. Boolean.TRUE.equals treats a null reachability
     * result as unreachable, and a null article skips only the URL check.
     */
    private boolean isOriginalContentEnabled(Article article) {
        boolean useFallbackUrl = activity.getResources().getBoolean(R.bool.nwsr_article_display_original_content_enabled);

        if (useFallbackUrl) {
            SharedPreferences preferences = DaggerHelper.getAppComponent(activity).getSharedPreferences();
            if (preferences.getBoolean("settings_only_offline_reading", false)) {
                useFallbackUrl = false;
            }
        }

        // verify whether URL actually is reachable
        if (useFallbackUrl) {
            useFallbackUrl = NetworkChecker.isOnline()
                    && (article == null || Boolean.TRUE.equals(NetworkChecker.isUrlReachable(article.getUrl())));
        }

        return useFallbackUrl;
    }
}
