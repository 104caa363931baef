package com.pelvino.android.apps.newsreader.config;

import android.content.Context;

import com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper;
import com.pelvino.android.commons.GsonPreferenceStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds ArticleRepository through its constructor, then sets its lazy fields. Each get() returns
 * a new instance, and each instance is registered on the event bus.
 */
public final class ArticleRepositoryFactory implements Factory<ArticleRepository> {
    private final Provider<Context> contextProvider;

    private final Provider<GsonPreferenceStore> preferencesProvider;

    private final Provider<SourceInfoRepository> settingsProvider;

    private final Provider<NewsDatabaseHelper> databaseHelperProvider;

    /**
     * Despite its name, this provider supplies AppConfigControl. It becomes the repository's
     * config field.
     */
    private final Provider<AppConfigControl> recentSearchesProvider;

    public ArticleRepositoryFactory(
            Provider<Context> contextProvider,
            Provider<GsonPreferenceStore> preferencesProvider,
            Provider<SourceInfoRepository> settingsProvider,
            Provider<NewsDatabaseHelper> databaseHelperProvider,
            Provider<AppConfigControl> recentSearchesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.recentSearchesProvider = recentSearchesProvider;
    }

    @Override
    public ArticleRepository get() {
        return createArticleRepository();
    }

    public static ArticleRepositoryFactory create(
            Provider<Context> contextProvider,
            Provider<GsonPreferenceStore> preferencesProvider,
            Provider<SourceInfoRepository> settingsProvider,
            Provider<NewsDatabaseHelper> databaseHelperProvider,
            Provider<AppConfigControl> recentSearchesProvider) {
        return new ArticleRepositoryFactory(
                contextProvider,
                preferencesProvider,
                settingsProvider,
                databaseHelperProvider,
                recentSearchesProvider);
    }

    public ArticleRepository createArticleRepository() {
        ArticleRepository instance = new ArticleRepository(contextProvider.get(), preferencesProvider.get());
        // DoubleCheck.lazy defers each provider until first use and then caches the value for this
        // instance. These calls must run before any repository method that reads the database,
        // settings or config.
        ArticleRepositoryMembersInjector.injectSettings(instance, DoubleCheck.lazy(settingsProvider));
        ArticleRepositoryMembersInjector.injectDatabaseHelper(instance, DoubleCheck.lazy(databaseHelperProvider));
        ArticleRepositoryMembersInjector.injectConfig(instance, DoubleCheck.lazy(recentSearchesProvider));
        return instance;
    }
};
