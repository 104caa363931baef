package com.pelvino.android.apps.newsreader.ui.activity;

import android.os.Bundle;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;

/**
 * About screen in the drawer; hosts NewsReaderAboutFragment, marks the about item checked and
 * shows neither the auto-opened drawer nor an up button.
 */
public class AboutActivity extends NewsAppNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection follows super.onCreate, so base class setup there cannot use the injected
        // fields.
        DaggerHelper.inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newsreader_about;
    }

    @Override
    public boolean isDrawerAutoOpen() {
        return false;
    }

    @Override
    protected int getCheckedItemId() {
        // The drawer item highlighted while this screen shows.
        return R.id.drawer_about;
    }

    @Override
    public boolean shouldShowUpButton() {
        return false;
    }
}
