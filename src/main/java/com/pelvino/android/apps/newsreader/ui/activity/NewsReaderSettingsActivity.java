/*
 * Settings screen with the drawer. It uses the shared settings layout, marks the settings drawer
 * item as checked, and neither opens the drawer automatically nor shows an up button.
 */
package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.app.R;
import com.pelvino.android.commons.AppResources;

public class NewsReaderSettingsActivity extends NewsAppNavigationActivity {

    @Override
    protected int getLayoutResId() {
        return AppResources.Layout.activity_settings;
    }

    @Override
    public boolean isDrawerAutoOpen() {
        return false;
    }

    @Override
    protected int getCheckedItemId() {
        return R.id.drawer_settings;
    }

    @Override
    public boolean shouldShowUpButton() {
        return false;
    }
}
