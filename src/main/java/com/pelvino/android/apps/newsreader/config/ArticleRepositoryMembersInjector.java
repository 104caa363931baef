/*
 * Assigns the package-private Lazy fields of ArticleRepository; the factory calls these right
 * after construction.
 */
package com.pelvino.android.apps.newsreader.config;

import com.pelvino.android.apps.newsreader.database.NewsDatabaseHelper;
import dagger.Lazy;

public final class ArticleRepositoryMembersInjector  {
    /**
     * Each method only stores the given Lazy; nothing is resolved until the repository first calls
     * get on it.
     */
    public static void injectSourceInfoRepository(ArticleRepository instance, Lazy<SourceInfoRepository> sourceInfoRepositoryProvider) {
        instance.sourceInfoRepositoryProvider = sourceInfoRepositoryProvider;
    }

    public static void injectDatabaseHelper(
            ArticleRepository instance, Lazy<NewsDatabaseHelper> databaseHelperProvider) {
        instance.databaseHelperProvider = databaseHelperProvider;
    }

    public static void injectConfig(
            ArticleRepository instance, Lazy<AppConfigControl> configProvider) {
        instance.configProvider = configProvider;
    }
}
