package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

/**
 * Fills SearchArticlesFragment's supplied fields; the field executorProvider is typed
 * NewsUpdateManager despite its name.
 */
public final class SearchArticlesFragmentInjector {
    public static void injectArticleRepository(SearchArticlesFragment instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }

    /**
     * Whatever NewsUpdateManager is passed is stored in executorProvider, null included.
     */
    public static void injectExecutorProvider(SearchArticlesFragment instance, NewsUpdateManager executorProvider) {
        instance.executorProvider = executorProvider;
    }
}
