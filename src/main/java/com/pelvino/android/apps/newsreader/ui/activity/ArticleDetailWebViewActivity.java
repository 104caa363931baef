package com.pelvino.android.apps.newsreader.ui.activity;

import android.os.Bundle;

import com.pelvino.android.apps.newsreader.injection.modules.DaggerHelper;
import com.pelvino.android.commons.ui.activity.WebActivity;

/**
 * Shows the page of an article, given as the intent's data URI, in the commons web view screen.
 */
public class ArticleDetailWebViewActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injected after WebActivity's own setup in super.onCreate.
        DaggerHelper.inject(this);
    }
}
