package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;

/**
 * Stores the AppConfigControl in the fragment's field and performs no check.
 */
public final class NewsReaderAboutFragmentInjector {
    public static void injectAppConfigControl(NewsReaderAboutFragment instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
