/*
 * Hosts a WebFragment and makes the back key step back through the fragment's page history before
 * it leaves the activity.
 */
package com.pelvino.android.commons.ui.activity;

import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ui.fragment.WebFragment;

public class WebActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return AppResources.Layout.activity_webview;
    }

    protected int getContainerId() {
        return AppResources.Id.fragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up in its container on each press, so a missing fragment falls
        // through to the default back handling.
        WebFragment fragment = (WebFragment) getSupportFragmentManager().findFragmentById(getContainerId());

        if (fragment != null && fragment.canGoBack()) {
            fragment.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
