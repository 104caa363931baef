package com.pelvino.android.apps.newsreader.ui.activity;

import android.os.Bundle;

import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;

/**
 * The commons settings screen (settings layout, no drawer) under the news app's component.
 */
public class SettingsActivity extends com.pelvino.android.commons.ui.activity.SettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerHelper.inject(this);
    }
}
