/*
 * Web view client that keeps web links in the web view, sends other links out through
 * AppUtils.openInBrowser, and posts page start and finish events to MainThreadBus so subscribers
 * such as WebFragment can react.
 */
package com.pelvino.android.commons.ui.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import timber.log.Timber;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.MainThreadBus;

public class DefaultWebViewClient extends WebViewClient {

    /**
     * Set by WebViewHelper.createWebViewClient; used to open outside links and to show the error
     * toast.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Timber.d("url --> " + url);

        // open non-http and google play links outside, load everything else in the webview
        boolean loadInWebView = false;
        loadInWebView = loadInWebView || url.toLowerCase().startsWith("http");
        // An https address loads here, since it starts with "http", while a mailto address or a
        // Play Store address goes outside.
        loadInWebView = loadInWebView && !url.toLowerCase().contains("://play.google.com");

        if (loadInWebView) {
            view.loadUrl(url);
        } else {
            try {
                AppUtils.openInBrowser(activity, url);
            } catch (ActivityNotFoundException ex) {
                Timber.e(ex, "Error trying to open URL: " + url);
                if (AppUtils.isActivityUsable(activity)) {
                    Toast.makeText(activity, R.string.unable_to_perform_operation, Toast.LENGTH_SHORT).show();
                    // When no app can take the link, the user sees a toast and the activity is
                    // closed.
                    activity.finish();
                }
            }
        }
        // Returning true tells WebView that the client handled the URL itself, including those it
        // loaded with loadUrl.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        MainThreadBus.getInstance().post(new WebViewHelper.WebViewEvent(WebViewHelper.WebViewEvent.Type.PAGE_LOAD_STARTED, view));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        MainThreadBus.getInstance().post(new WebViewHelper.WebViewEvent(WebViewHelper.WebViewEvent.Type.PAGE_LOAD_FINISHED, view));
    }
}
