/*
 * Base set of application-level providers, each built from the Application passed to the
 * constructor: the application as Context and as Application, its default SharedPreferences, and
 * an analytics Tracker. Subclasses add the rest.
 */
package com.pelvino.android.commons.injection.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import timber.log.Timber;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.commons.AppResources;
import com.pelvino.android.commons.ui.util.ImageLoader;

public abstract class CommonsAppModule {
    protected final Application application;

    public CommonsAppModule(Application application) {
        this.application = application;
    }

    protected Context provideContext() {
        return application;
    }

    protected Application provideApplication() {
        return application;
    }

    protected SharedPreferences provideSharedPreferences() {
        // Default preferences file of the application package, so every caller of this provider
        // shares one store.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * Override this to provide an {@link ImageLoader}; returns null by default.
     */
    protected ImageLoader provideImageLoader() {
        return null;
    }

    /**
     * Returns null instead of throwing when the tracker cannot be built; BaseActivity.trackScreen
     * checks for that null.
     */
    protected Tracker getGoogleAnalyticsTracker() {
        Tracker tracker = null;
        try {
            // The tracker is configured from the XML resource AppResources.Xml.ga_analytics.
            tracker = GoogleAnalytics.getInstance(application).newTracker(AppResources.Xml.ga_analytics);
        } catch (Exception e) {
            Timber.e(e, "error initializing Google Analytics");
        }
        return tracker;
    }
}
