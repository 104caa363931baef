package com.pelvino.android.apps.newsreader.ui.activity;

import android.os.Bundle;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;

/**
 * Drawer screen of the articles saved for later; its ArticlesFragment lists the favourites because
 * of the host type.
 */
public class ReadLaterListActivity extends NewsAppNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerHelper.inject(this);

        setTitle(R.string.drawer_title_read_later);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_articles;
    }

    @Override
    public boolean isDrawerAutoOpen() {
        return false;
    }

    @Override
    protected int getCheckedItemId() {
        return R.id.drawer_read_later;
    }

    @Override
    public boolean shouldShowUpButton() {
        return false;
    }
}
