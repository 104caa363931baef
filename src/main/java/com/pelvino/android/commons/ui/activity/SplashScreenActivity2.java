/*
 * Splash screen variant with no loading task of its own: subclasses implement onRetry to load and
 * move on, and the retry button calls it again. onCreate locks the orientation and shows the retry
 * button. initialize fades in the logo, makes the footer open a URL and paints the window with the
 * colorizer's color, then triggers the first onRetry. hideErrorView, pauseSplash and
 * startAndFinish are helpers for subclasses to use during that load.
 */
package com.pelvino.android.commons.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.injection.DaggerHelper;

public abstract class SplashScreenActivity2 extends BaseActivity {

    protected abstract void onRetry();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockScreenOrientation();

        View retryView = findViewById(AppResources.Id.error_view_retry_button);
        if (retryView != null) {
            retryView.setVisibility(View.VISIBLE);
            retryView.setOnClickListener((v) -> onRetry());
        }
    }

    @Override
    protected void initialize() {
        super.initialize();

        animateLogo();
        setupFooter();
        applyBackground();

        // The first load runs only after the logo, footer and background are set up; later loads
        // come from the retry button.
        onRetry();
    }

    protected void applyBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(DaggerHelper.getAppComponent(this).getColorizer().getColor()));
    }

    protected void setupFooter() {
        View footer = findViewById(AppResources.Id.splash_footer);
        final String url = getFooterUrl();
        // With no footer view, or with a null or empty URL, the footer is left without a click
        // listener.
        if (footer == null || TextUtils.isEmpty(url)) {
            return;
        }

        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }

    protected String getFooterUrl() {
        return getString(AppResources.String.commons_powered_by_url);
    }

    protected void animateLogo() {
        ImageView logo = (ImageView) findViewById(AppResources.Id.logo);

        // Fades the logo from transparent to opaque over 1000 ms on a fast-out-slow-in curve. The
        // layout must contain the logo view, because a missing one makes setAnimation throw.
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setInterpolator(new FastOutSlowInInterpolator());
        alphaAnimation.setDuration(1000);

        logo.setAnimation(alphaAnimation);
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.Layout.splashscreen;
    }

    protected void hideErrorView() {
        View v = findViewById(AppResources.Id.error_view);

        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    protected void startAndFinish(Intent intent) {
        // CLEAR_TOP removes any activities above the target if it is already in the task, and
        // finish takes the splash off the back stack.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Sleeps 2000 ms on the calling thread; on the main thread this would freeze the screen for
     * that time.
     */
    protected void pauseSplash() {
        SystemClock.sleep(2000);
    }
}
