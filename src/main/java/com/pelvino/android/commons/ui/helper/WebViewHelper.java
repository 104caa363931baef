/*
 * Sets up one WebView for an activity. A chrome client drives a progress bar, a web view client
 * decides how links load, zoom and viewport settings are applied, and JavaScript is turned on. The
 * web view client is a class named CustomWebViewClient in the app's customization package when one
 * can be created by reflection, and a DefaultWebViewClient otherwise. The owner calls configure
 * before loadUrl and forwards its onResume, onPause and destroy to the matching methods here.
 * WebViewEvent is the message the client posts on the bus for page start and finish.
 */
package com.pelvino.android.commons.ui.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import timber.log.Timber;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.ui.activity.BaseActivity;
import com.pelvino.android.commons.util.AppUtils;

public class WebViewHelper {

    private final BaseActivity activity;
    protected final WebView webView;
    private final WebViewClient webViewClient;
    /**
     * Null means the custom client has not been tried yet, true that it loaded, and false that
     * loading failed; after a failure, no later helper in the process tries again.
     */
    private static Boolean customClientLoaded;

    protected final ProgressBar progressBar;

    public WebViewHelper(BaseActivity activity, WebView webView) {
        this(activity, webView, createWebViewClient(activity));
    }

    public WebViewHelper(BaseActivity activity, WebView webView, WebViewClient webViewClient) {
        this.activity = activity;
        this.webView = webView;
        this.webViewClient = webViewClient;

        // progress bar
        progressBar = ((ProgressBar) activity.findViewById(R.id.progressBar));
        if (progressBar == null) {
            throw new IllegalStateException("No progressBar found!");
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void configure() {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                progressBar.setProgress(newProgress);

                // Shown only while loading is partway: 0 and 100 hide it, and 45, for example,
                // shows it.
                int visibility = 0 < newProgress && newProgress < 100 ? View.VISIBLE : View.GONE;
                progressBar.setVisibility(visibility);
            }
        });

        // web view client
        webView.setWebViewClient(webViewClient);

        // web view settings
        WebSettings webSettings = webView.getSettings();
        applySettings(webSettings);
        // Set after applySettings, so subclass overrides of applySettings cannot leave JavaScript
        // off.
        webSettings.setJavaScriptEnabled(true);
    }

    public static WebViewClient createWebViewClient(Activity activity) {
        WebViewClient web = loadCustomWebViewClient(activity);

        if (web == null) {
            web = new DefaultWebViewClient();
        }

        // A custom client that extends DefaultWebViewClient also gets the activity.
        if (web instanceof DefaultWebViewClient) {
            ((DefaultWebViewClient) web).setActivity(activity);
        }
        return web;
    }

    private static WebViewClient loadCustomWebViewClient(Activity activity) {
        WebViewClient webViewClientInstance = null;
        String className = null;

        try {
            if (customClientLoaded == null || Boolean.TRUE.equals(customClientLoaded)) {
                String appPackage = AppUtils.getPackageName(activity);

                className = appPackage + ".customization.CustomWebViewClient";

                // The class needs a public no-argument constructor and must extend WebViewClient;
                // a missing class, failed construction or failed cast all land in the catch.
                webViewClientInstance = (WebViewClient) Class.forName(className).newInstance();

                Timber.d("Using webViewClient:" + className);
                customClientLoaded = true;
            }
        } catch (Exception e) {
            customClientLoaded = false;
            // The failure is logged at info level and null is returned, so createWebViewClient
            // falls back to the default client.
            Timber.i("Unable to load WebViewClient class: " + className);
        }

        return webViewClientInstance;
    }

    protected void applySettings(WebSettings webSettings) {
        // Pinch zoom stays on while the on-screen zoom buttons are hidden; subclasses switch wide
        // viewport and overview mode through the two hooks below.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(isUseWideViewPort());
        webSettings.setLoadWithOverviewMode(isLoadWithOverviewMode());
    }

    protected boolean isLoadWithOverviewMode() {
        return true;
    }

    protected boolean isUseWideViewPort() {
        return true;
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void onResume() {
        try {
            // Exceptions from the web view's own resume and pause are swallowed, so lifecycle
            // forwarding does not fail the caller.
            webView.onResume();
        } catch (Exception e) {
            // ignored
        }
    }

    public void onPause() {
        try {
            webView.onPause();
        } catch (Exception e) {
            // ignored
        }
    }

    public void destroy() {
        try {
            webView.setVisibility(View.GONE);
            webView.destroy();
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            // After the web view is destroyed, every view is cleared from the activity window's
            // decor view, not only the web view; any failure is ignored.
            rootView.removeAllViews();
        } catch (Exception e) {
            // ignored
        }
    }

    public static class WebViewEvent {
        private final Type type;
        private final WebView view;

        public WebViewEvent(Type type, WebView view) {
            this.type = type;
            this.view = view;
        }

        public Type getType() {
            return type;
        }

        public WebView getView() {
            return view;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            WebViewEvent that = (WebViewEvent) o;

            if (type != that.type) return false;
            // Events are equal when the types match and the views are equal or both null.
            if (view != null ? !view.equals(that.view) : that.view != null) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (view != null ? view.hashCode() : 0);
            return result;
        }

        public static enum Type {
            PAGE_LOAD_STARTED,
            PAGE_LOAD_FINISHED
        }
    }
}
