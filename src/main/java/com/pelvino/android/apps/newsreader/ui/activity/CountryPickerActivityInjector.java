package com.pelvino.android.apps.newsreader.ui.activity;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

/**
 * Writes the fields of CountryPickerActivity that a dependency graph supplies; each method sets one
 * package-private field and checks nothing, so this class has to stay in the activity's package.
 */
public final class CountryPickerActivityInjector {
    /**
     * Stores the argument as it is; it has to run before the field is read.
     */
    public static void setAppConfigControl(CountryPickerActivity instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
