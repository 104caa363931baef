package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

/**
 * Writes the fields of MainActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class MainActivityInjector {
    public static void setSourceInfoControl(MainActivity instance, SourceInfoRepository sourceInfoControl) {
        instance.sourceInfoControl = sourceInfoControl;
    }

    public static void setNewsReaderControl(MainActivity instance, NewsUpdateManager newsReaderControl) {
        instance.newsReaderControl = newsReaderControl;
    }

    public static void setAppConfigControl(MainActivity instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
