/*
 * Settings screen whose only own behaviour is giving BaseActivity its layout.
 */
package com.pelvino.android.commons.ui.activity;

import com.pelvino.android.commons.AppResources;

public class SettingsActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return AppResources.Layout.activity_settings;
    }
}
