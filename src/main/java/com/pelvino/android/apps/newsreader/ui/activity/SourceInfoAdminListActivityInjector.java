package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

/**
 * Writes the fields of SourceInfoAdminListActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class SourceInfoAdminListActivityInjector {
    public static void setNewsReaderControl(SourceInfoAdminListActivity instance, NewsUpdateManager newsReaderControl) {
        instance.newsReaderControl = newsReaderControl;
    }

    public static void setAppConfigControl(SourceInfoAdminListActivity instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
