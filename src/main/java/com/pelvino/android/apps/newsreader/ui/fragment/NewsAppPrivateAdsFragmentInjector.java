/*
 * Assigns an AppConfigControl to the fragment's field named dataManager by plain assignment, with
 * no check.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

public final class NewsAppPrivateAdsFragmentInjector {
    public static void injectDataManager(NewsAppPrivateAdsFragment instance, AppConfigControl dataManager) {
        instance.dataManager = dataManager;
    }
}
