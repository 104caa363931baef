/*
 * Supplies application-wide objects, all built around the one Application passed in: context,
 * default shared preferences, analytics tracker, SQLite-backed source store, image loader and HTTP
 * client. Two methods look up a class under the app's package name at runtime and fall back to a
 * default when that fails. These methods build new objects and do no caching themselves; the
 * factory classes call them, and DaggerNewsAppComponent decides which results are kept.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import timber.log.Timber;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;
import com.pelvino.android.apps.newsreader.config.SqliteSourceStore;
import com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver;
import com.pelvino.android.apps.newsreader.parser.DefaultAttachmentsSelector;
import com.pelvino.android.apps.newsreader.parser.DefaultFeedItemNormalizer;
import com.pelvino.android.apps.newsreader.parser.FeedItemNormalizer;
import com.pelvino.android.apps.newsreader.ui.util.NewsAppGlide;
import com.pelvino.android.commons.R;
import com.pelvino.android.commons.injection.annotations.ApplicationContext;
import com.pelvino.android.commons.ui.util.ImageLoader;

import java.lang.reflect.Constructor;

import okhttp3.OkHttpClient;

public class NewsAppModule {

    private final Application application;

    public NewsAppModule(Application application) {
        this.application = application;
    }

    public ImageLoader provideImageLoader() {
        // Each call returns a new lambda, which loads url into the given view iv through
        // NewsAppGlide bound to that same view.
        return (iv, url) -> NewsAppGlide.with(iv).load(url).into(iv);
    }

    protected Application provideApplication() {
        return this.application;
    }

    /**
     * Returns the same object as provideApplication, typed as a Context.
     */
    @ApplicationContext
    protected Context provideContext() {
        return this.application;
    }

    protected SharedPreferences provideSharedPreferences() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(application);
    }

    /**
     * Any exception while creating the tracker is logged, and null is returned in that case.
     */
    protected Tracker getGoogleAnalyticsTracker() {
        Tracker tracker = null;
        try {
            tracker = GoogleAnalytics.getInstance(application).newTracker(R.xml.ga_analytics);
        } catch (Exception e) {
            Timber.e(e, "error initializing Google Analytics");
        }
        return tracker;
    }

    SourceInfoRepository provideSourcesControl() {
        // Builds a new store on each call; reuse is left to the caller's caching.
        return new SqliteSourceStore(application);
    }

    // Prefers an app-specific normalizer class when one is packaged, otherwise the default one.
    public FeedItemNormalizer getFeedItemNormalizer() {
        String className = null;
        FeedItemNormalizer normalizer;
         try {
           // The name is built from the runtime package name: a package "a.b" yields
           // "a.b.parser.FeedItemNormalizer".
           className = application.getPackageName() + ".parser.FeedItemNormalizer";
           Class normalizerClass = Class.forName(className);
           // Needs an accessible no-argument constructor. A class that does not implement
           // FeedItemNormalizer fails the cast with ClassCastException, which the catch below
           // handles.
           normalizer = (FeedItemNormalizer) normalizerClass.newInstance();
           Timber.d("Using linkNormalizer:" + className);
           return normalizer;
         } catch (Exception e) {
           Timber.w("Unable to load class: " + className);
           return new DefaultFeedItemNormalizer(application);
        }
    }

    // Prefers an app-specific attachments selector class when one is packaged, otherwise the default one.
    public ArticleUrlResolver getAttachmentsSelector() {
        String className = null;
        ArticleUrlResolver selector;
        try {
            className = application.getPackageName() + ".parser.AttachmentsSelector";
            Class selectorClass = Class.forName(className);
            // Requires a public constructor taking exactly one Context. Otherwise
            // NoSuchMethodException sends control to the default below.
            Constructor constructor = selectorClass.getConstructor(Context.class);
            selector = (ArticleUrlResolver) constructor.newInstance(application);
            Timber.d("Using attachmentsSelector:" + className);
            return selector;
        } catch (Exception e) {
            Timber.w(e, "Unable to load class: " + className);
            return new DefaultAttachmentsSelector(application);
        }
    }

    public OkHttpClient provideOkHttpClient() {
        // Builds a client with default settings on every call; nothing here reuses an earlier
        // instance.
        return new OkHttpClient.Builder().build();
    }


}
