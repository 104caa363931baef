package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

/**
 * Writes the fields of EditConfigSourceActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class EditConfigSourceActivityInjector {
    public static void setSourceInfoControl(EditConfigSourceActivity instance, SourceInfoRepository sourceInfoControl) {
        instance.sourceInfoControl = sourceInfoControl;
    }

    public static void setAppConfigControl(EditConfigSourceActivity instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
