package com.pelvino.android.apps.newsreader.ui.activity;

import android.content.SharedPreferences;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

/**
 * Writes the fields of NewsReaderSplashScreenActivity that a dependency graph supplies.
 */
public final class NewsReaderSplashScreenActivityInjector {
    public static void setNewsReaderControl(NewsReaderSplashScreenActivity instance, NewsUpdateManager newsReaderControl) {
        instance.newsReaderControl = newsReaderControl;
    }

    public static void setAppConfigControl(NewsReaderSplashScreenActivity instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }

    public static void setSharedPreferences(NewsReaderSplashScreenActivity instance, SharedPreferences sharedPreferences) {
        instance.preferences = sharedPreferences;
    }
}
