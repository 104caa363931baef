/*
 * Builds ArticleRepository instances for Dagger. The context and preference store go to the
 * constructor, then the other three dependencies are set as Lazy fields through
 * ArticleRepositoryMembersInjector. The providers are kept at creation and read only when a
 * repository is built.
 */
package com.pelvino.android.apps.newsreader.config;

import android.content.Context;

import com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper;
import com.pelvino.android.commons.GsonPreferenceStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleRepositoryFactory implements Factory<ArticleRepository> {
    private final Provider<Context> contextProvider;

    private final Provider<GsonPreferenceStore> preferencesProvider;

    private final Provider<SourceInfoRepository> sourceInfoRepositoryProvider;

    private final Provider<NewsDatabaseHelper> databaseHelperProvider;

    private final Provider<AppConfigControl> configProvider;

    public ArticleRepositoryFactory(
            Provider<Context> contextProvider,
            Provider<GsonPreferenceStore> preferencesProvider,
            Provider<SourceInfoRepository> sourceInfoRepositoryProvider,
            Provider<NewsDatabaseHelper> databaseHelperProvider,
            Provider<AppConfigControl> configProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.sourceInfoRepositoryProvider = sourceInfoRepositoryProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ArticleRepository get() {
        return createArticleRepository();
    }

    /**
     * Static entry point equivalent to the constructor, taking the same five providers in the same
     * order.
     */
    public static ArticleRepositoryFactory create(
            Provider<Context> contextProvider,
            Provider<GsonPreferenceStore> preferencesProvider,
            Provider<SourceInfoRepository> sourceInfoRepositoryProvider,
            Provider<NewsDatabaseHelper> databaseHelperProvider,
            Provider<AppConfigControl> configProvider) {
        return new ArticleRepositoryFactory(
                contextProvider,
                preferencesProvider,
                sourceInfoRepositoryProvider,
                databaseHelperProvider,
                configProvider);
    }

    public ArticleRepository createArticleRepository() {
        // Only the context and preferences providers are resolved at this point, because the
        // constructor uses them at once to load recent searches.
        ArticleRepository instance = new ArticleRepository(contextProvider.get(), preferencesProvider.get());
        // DoubleCheck.lazy defers each provider until first use and then caches the value for this
        // instance. These calls must run before any repository method that reads the database,
        // sources or config.
        ArticleRepositoryMembersInjector.injectSourceInfoRepository(instance, DoubleCheck.lazy(sourceInfoRepositoryProvider));
        ArticleRepositoryMembersInjector.injectDatabaseHelper(instance, DoubleCheck.lazy(databaseHelperProvider));
        ArticleRepositoryMembersInjector.injectConfig(instance, DoubleCheck.lazy(configProvider));
        return instance;
    }
};
