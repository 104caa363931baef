/*
 * Browser screen built on the FinestWebView activity that reads an article id and a source id from
 * the launching intent and adds app behavior on top of the inherited web view. The overflow button
 * opens an article options bottom sheet, filled with the current page URL and title plus those
 * ids. Play Store links are handed to an outside activity instead of loading in the view. The
 * share menu item goes through the app's share menu, and every start records a screen view in
 * Google Analytics.
 */
package com.pelvino.android.apps.newsreader.nbrowser;

import timber.log.Timber;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.ui.fragment.ArticleOptionsBottomSheetDialogFragment;
import com.pelvino.android.apps.newsreader.ui.a.ShareFabMenu;
import com.thefinestartist.finestwebview.FinestWebViewActivity;

/**
 * a custom browser activity to handle google play
 */
public class NBrowserActivity extends FinestWebViewActivity {

    /**
     * Both values come from intent extras and are null when the launcher did not supply them. They
     * are only passed on to the options sheet.
     */
    private String articleId;
    private String sourceId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        articleId = intent.getStringExtra("param_article_id");
        sourceId = intent.getStringExtra("param_source_id");

        // Reads the URL and title at click time, so the sheet describes the page the view shows
        // after any navigation.
        more.setOnClickListener(view -> {
            ArticleOptionsBottomSheetDialogFragment articleOptions = new ArticleOptionsBottomSheetDialogFragment();
            Bundle args = new Bundle();
            args.putString("param_url", webView.getUrl());
            args.putString("param_article_id", articleId);
            args.putString("param_source_id", sourceId);
            args.putString("param_article_title", webView.getTitle());

            articleOptions.setArguments(args);
            articleOptions.show(getSupportFragmentManager(), "article_options_dialog");
        });

        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Matches case-insensitively anywhere in the URL, so both market scheme links and
                // Play Store web detail pages are sent outside the view.
                if(url.toLowerCase().contains("market://") || url.toLowerCase().contains("play.google.com/store/apps/details")) {
                    //open in google play
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                        // Returning true stops the web view from also loading the URL. If starting
                        // the activity throws, the error is logged and loading falls through to
                        // the inherited client.
                        return true;
                    } catch (Exception e) {
                        Timber.e(e, "Error opening Google Play link");
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Uses the runtime class's simple name, so a subclass reports its own name.
        final String screenName = getClass().getSimpleName();
        trackScreen(screenName);
    }

    /**
     * Does nothing when the name is null or the app component gives no tracker. Otherwise it sets
     * the screen name on the tracker before sending, because the hit itself is built without one.
     */
    protected void trackScreen(final String screenName) {
        if (screenName != null) {
            final Tracker googleAnalyticsTracker = DaggerHelper.getAppComponent(this)
                    .getGoogleAnalyticsTracker();
            if (googleAnalyticsTracker != null) {
                Timber.i("trackScreenView: " + screenName);
                googleAnalyticsTracker.setScreenName(screenName);
                googleAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder()
                        .build());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the library's share-via item is handled here; every other menu view keeps the
        // inherited handling.
        if (view.getId() == com.thefinestartist.finestwebview.R.id.menuShareVia) {
            final Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            final String url = webView.getUrl();
            shareIntent.putExtra(Intent.EXTRA_TEXT, url);
            shareIntent.setType("text/plain");

            ShareFabMenu.share(this, shareIntent, webView.getTitle(), url, true);

            hideMenu();
        } else {
            super.onClick(view);
        }
    }
}
