/*
 * Static setters that put a NewsUpdateManager and an ArticleRepository into the fields of a
 * BaseArticleDetailFragment. Each is a bare assignment, so null is stored as given and a repeat
 * call overwrites the earlier value.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;

public final class BaseArticleDetailFragmentInjector {
    public static void injectNewsUpdateManager(BaseArticleDetailFragment instance, NewsUpdateManager newsUpdateManager) {
        instance.newsUpdateManager = newsUpdateManager;
    }

    public static void injectArticleRepository(BaseArticleDetailFragment instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }
}
