/*
 * Static setters that put an ArticleRepository and a NewsUpdateManager into a
 * SearchArticlesFragment's fields. Each only assigns, so null is stored as given and calling again
 * replaces the earlier value.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

public final class SearchArticlesFragmentInjector {
    public static void injectArticleRepository(SearchArticlesFragment instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }

    public static void injectNewsUpdateManager(SearchArticlesFragment instance, NewsUpdateManager newsUpdateManager) {
        instance.newsUpdateManager = newsUpdateManager;
    }
}
