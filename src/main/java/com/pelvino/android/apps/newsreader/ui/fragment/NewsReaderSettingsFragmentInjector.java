package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

/**
 * Fills the fragment's two supplied fields; their names differ from their types, so settings holds
 * a NewsUpdateManager.
 */
public final class NewsReaderSettingsFragmentInjector {
    public static void injectDataManager(NewsReaderSettingsFragment instance, AppConfigControl dataManager) {
        instance.dataManager = dataManager;
    }

    /**
     * The field named settings is typed NewsUpdateManager, not a preferences object.
     */
    public static void injectSettings(NewsReaderSettingsFragment instance, NewsUpdateManager settings) {
        instance.settings = settings;
    }
}
