/*
 * Static setters that put an AppConfigControl and a NewsUpdateManager into a
 * NewsReaderSettingsFragment's fields. Each is a bare assignment, so null is kept as given and a
 * later call replaces the earlier value.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

public final class NewsReaderSettingsFragmentInjector {
    public static void injectAppConfigControl(NewsReaderSettingsFragment instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }

    public static void injectNewsUpdateManager(NewsReaderSettingsFragment instance, NewsUpdateManager newsUpdateManager) {
        instance.newsUpdateManager = newsUpdateManager;
    }
}
