// Stand-in for com.thefinestartist.finestwebview.FinestWebViewActivity of FinestWebView 1.2.x (not
// served): a small working replacement, an in-app browser: a toolbar with close, title, URL and
// a "more" button, a progress bar, a WebView loading the builder's URL (or its data), and a menu with
// "Share via". The builder comes as the intent extra "builder".
package com.thefinestartist.finestwebview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FinestWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    protected View more;
    protected WebView webView;

    private FinestWebView.Builder builder;
    private TextView title;
    private TextView url;
    private ProgressBar progressBar;
    private View menuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = (FinestWebView.Builder) getIntent().getSerializableExtra("builder");
        setContentView(R.layout.finest_web_view);

        View toolbar = findViewById(R.id.toolbar);
        ImageButton close = (ImageButton) findViewById(R.id.close);
        more = findViewById(R.id.more);
        title = (TextView) findViewById(R.id.title);
        url = (TextView) findViewById(R.id.url);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        menuLayout = findViewById(R.id.menuLayout);

        close.setOnClickListener(this);
        more.setOnClickListener(this);
        findViewById(R.id.menuShareVia).setOnClickListener(this);

        toolbar.setVisibility(builder.showToolbar ? View.VISIBLE : View.GONE);
        title.setVisibility(builder.showTitle ? View.VISIBLE : View.GONE);
        url.setVisibility(builder.showUrl ? View.VISIBLE : View.GONE);
        if (builder.statusBarColor != null && Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(builder.statusBarColor);
        }
        if (builder.toolbarColor != null) {
            toolbar.setBackgroundColor(builder.toolbarColor);
        }
        if (builder.progressBarColor != null) {
            progressBar.getProgressDrawable().setColorFilter(builder.progressBarColor, PorterDuff.Mode.SRC_IN);
        }
        if (builder.titleColorRes != null) {
            title.setTextColor(ContextCompat.getColor(this, builder.titleColorRes));
        }
        if (builder.urlColorRes != null) {
            url.setTextColor(ContextCompat.getColor(this, builder.urlColorRes));
        }
        if (builder.iconDefaultColorRes != null) {
            int defaultColor = ContextCompat.getColor(this, builder.iconDefaultColorRes);
            int pressedColor = builder.iconPressedColorRes != null
                    ? ContextCompat.getColor(this, builder.iconPressedColorRes) : defaultColor;
            int disabledColor = builder.iconDisabledColorRes != null
                    ? ContextCompat.getColor(this, builder.iconDisabledColorRes) : defaultColor;
            ColorStateList iconColors = new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                    new int[]{pressedColor, disabledColor, defaultColor});
            ImageViewCompat.setImageTintList(close, iconColors);
            ImageViewCompat.setImageTintList((ImageButton) more, iconColors);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title.setText(pageTitle);
            }
        });

        url.setText(builder.url);
        if (builder.data != null) {
            webView.loadData(builder.data, "text/html", "UTF-8");
        } else {
            webView.loadUrl(builder.url);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            close();
        } else if (id == R.id.more) {
            menuLayout.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.menuShareVia) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.finest_web_view_share_via)));
            hideMenu();
        }
    }

    protected void hideMenu() {
        menuLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (menuLayout.getVisibility() == View.VISIBLE) {
            hideMenu();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    private void close() {
        finish();
        overridePendingTransition(builder.animationCloseEnter, builder.animationCloseExit);
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web pages load in place; with overrideUrlLoading and forwardIntents, other schemes
            // (tel:, mailto:, intent:, market: ...) go to the app that handles them.
            if (builder.overrideUrlLoading && builder.forwardIntents
                    && !url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
            super.onPageStarted(view, pageUrl, favicon);
            // Unlike the library's activity, which also passes each page event to the builder's
            // listeners through BroadCastManager under the builder's key, this stub only updates
            // its own views.
            url.setText(pageUrl);
        }

        @Override
        public void onPageFinished(WebView view, String pageUrl) {
            super.onPageFinished(view, pageUrl);
            url.setText(pageUrl);
        }
    }
}
