/*
 * Application base that sets up crash reporting, logging and dependency injection at startup.
 * shouldEnableStrictMode decides the debug path: when it is true, Crashlytics core is disabled and
 * a debug tree replaces CrashReportingTree. The injection component is built as a NewsAppComponent
 * and later cast back from getAppComponent, so overrides of buildNewsAppComponent must keep
 * returning that type.
 */
package com.pelvino.android.apps.newsreader;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.core.CrashlyticsCore;
import com.pelvino.android.apps.newsreader.config.ArticleNotifier;
import com.pelvino.android.apps.newsreader.injection.modules.DaggerNewsAppComponent;
import com.pelvino.android.apps.newsreader.injection.modules.NewsAppComponent;
import com.pelvino.android.apps.newsreader.injection.modules.NewsAppModule;
import com.pelvino.android.commons.CommonsApplication;
import com.pelvino.android.commons.injection.modules.CommonsAppComponent;
import com.pelvino.android.commons.util.AppUtils;
import com.thefinestartist.Base;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

public abstract class NewsReaderApplication extends CommonsApplication {

    @Deprecated
    private ArticleNotifier notificationHelper;

    @Override
    protected CommonsAppComponent createAppComponent() {
        // Routes base component creation here, which is what makes the later cast in onCreate
        // valid.
        return buildNewsAppComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Core is disabled exactly when strict mode is on, so debug runs send no crash reports.
        Fabric.with(this,
                new Crashlytics.Builder()
                        .answers(
                                new Answers())
                        .core(
                                new CrashlyticsCore.Builder().disabled(
                                        shouldEnableStrictMode()).build()).build()


                );

        if (shouldEnableStrictMode()) {
            // On emulators the strict-mode call is skipped, but the debug tree is still planted.
            if (!AppUtils.isEmulator()) {
                enableStrictMode();
            }
            Timber.plant(new Timber.DebugTree());

        } else {
            Timber.plant(new CrashReportingTree());
        }

        NewsAppComponent newsAppComponent = (NewsAppComponent) getAppComponent();
        newsAppComponent.inject(this);
        // The injected helper is kept in a field held by the application object.
        notificationHelper = newsAppComponent.getNotificationHelper();

        Base.initialize(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    protected NewsAppComponent buildNewsAppComponent() {
        return DaggerNewsAppComponent.builder()
                .newsAppModule(new NewsAppModule(this))
                .build();
    }


}
