package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

/**
 * The field is named dataManager but holds an AppConfigControl; it is assigned as passed, null
 * included.
 */
public final class CountryPickerFragmentInjector {
    public static void injectDataManager(CountryPickerFragment instance, AppConfigControl dataManager) {
        instance.dataManager = dataManager;
    }
}
