/*
 * Extends the about screen with per-config overrides and a hidden entry to the private ads list.
 * After injection it shows the source logo. When the loaded AppConfig is an overrider, it replaces
 * the app name, feedback email and website text with any non-empty values from the config and
 * hides the "order an app" view. Clicks and long clicks on the version label are counted by a
 * TapCounter whose callback opens PrivateAdListActivity.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.feeds.SourceHelper;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.apps.newsreader.model.AppConfig;
import com.pelvino.android.apps.newsreader.ui.activity.PrivateAdListActivity;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ui.fragment.AboutFragment;
import com.pelvino.android.commons.util.AppUtils;
import com.pelvino.android.commons.util.TapCounter;
import com.pelvino.android.res.R;

import javax.inject.Inject;

public class NewsReaderAboutFragment extends AboutFragment {

    @Inject AppConfigControl appConfigControl;

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before showSourceLogo and getAppConfig, which both use
        // appConfigControl.
        DaggerHelper.inject(this);

        SourceHelper.showSourceLogo(getActivity(), findView(R.id.logo_container), appConfigControl, false);

        AppConfig appConfig = appConfigControl.getAppConfig();
        // A null config or a non-overrider config leaves the default texts untouched.
        if (appConfig != null && appConfig.isOverrider()) {
            // Each field is overridden on its own, so an empty value keeps the layout's text for
            // that field only.
            if (!TextUtils.isEmpty(appConfig.getAppName())) {
                ((TextView) findView(R.id.about_app_name)).setText(appConfig.getAppName());
            }

            if (!TextUtils.isEmpty(appConfig.getFeedbackEmail())) {
                ((TextView) findView(R.id.about_feedback_email)).setText(appConfig.getFeedbackEmail());
            }

            if (!TextUtils.isEmpty(appConfig.getWebsiteUrl())) {
                ((TextView) findView(R.id.about_website_url)).setText(appConfig.getWebsiteUrl());
            }

            View orderView = findView(R.id.order_an_app);
            // Null-checked because the layout may not contain this view.
            if (orderView != null) {
                orderView.setVisibility(View.GONE);
            }
        }

        // The callback checks the activity again because it runs later, on a tap, when the
        // activity may no longer be usable. It is built with a count of 7.
        TapCounter tapCounter = new TapCounter(getActivity(), () -> {
            FragmentActivity context = getActivity();
            if (AppUtils.isActivityUsable(context)) {
                context.startActivity(new Intent(context, PrivateAdListActivity.class));
            }
        }, 7);

        View versionView = findView(AppResources.Id.about_version_name);
        versionView.setOnClickListener(tapCounter);
        // The same counter handles both click and long click, so either kind of press reaches it.
        versionView.setOnLongClickListener(tapCounter);
    }
}
