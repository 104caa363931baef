package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

/**
 * Writes the fields of EditAppConfigSourceActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class EditAppConfigSourceActivityInjector {
    /**
     * Each setter stores its argument as it is, null included. It has to run before the activity
     * reads the field.
     */
    public static void setAppConfigControl(EditAppConfigSourceActivity instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }

    public static void setNewsReaderControl(EditAppConfigSourceActivity instance, NewsUpdateManager newsReaderControl) {
        instance.newsReaderControl = newsReaderControl;
    }
}
