package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

/**
 * Writes the fields of SourceInfoListActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class SourceInfoListActivityInjector {
    public static void setSourceInfoControl(SourceInfoListActivity instance, SourceInfoRepository sourceInfoControl) {
        instance.sourceInfoControl = sourceInfoControl;
    }
}
