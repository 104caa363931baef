/*
 * Assigns the given AppConfigControl to the PrivateAdsFragment's field, storing null as given and
 * overwriting any earlier value.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

public final class PrivateAdsFragmentInjector {
    public static void injectAppConfigControl(PrivateAdsFragment instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
