package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

/**
 * The field named adsManager holds an AppConfigControl; it is assigned as passed.
 */
public final class PrivateAdsFragmentInjector {
    public static void injectAdsManager(PrivateAdsFragment instance, AppConfigControl adsManager) {
        instance.adsManager = adsManager;
    }
}
