package com.pelvino.android.apps.newsreader.ui.activity;

import android.os.Bundle;

import com.pelvino.android.app.R;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;

/**
 * Drawer screen hosting SearchArticlesFragment. Its layout holds the views the fragment looks up on
 * the activity: the search field in the toolbar and the initial and "no results" views.
 */
public class SearchArticlesActivity extends NewsAppNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerHelper.inject(this);

        // The search field in the toolbar takes the place of the title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_articles;
    }

    @Override
    public boolean isDrawerAutoOpen() {
        return false;
    }

    @Override
    protected int getCheckedItemId() {
        return R.id.drawer_search;
    }

    @Override
    public boolean shouldShowUpButton() {
        return false;
    }
}
