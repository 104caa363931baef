/*
 * Static setters that write four shared services straight into the matching fields of an
 * ArticlesFragment. Each call only assigns, with no check: null is stored as given, a second call
 * replaces the earlier value, and the fragment sees a service only after its setter has run.
 */
package com.pelvino.android.apps.newsreader.ui.fragment;

import com.pelvino.android.apps.newsreader.config.AppConfigControl;
import com.pelvino.android.apps.newsreader.config.ArticleRepository;
import com.pelvino.android.apps.newsreader.config.NewsUpdateManager;
import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

public final class ArticlesFragmentInjector {
    public static void injectNewsUpdateManager(ArticlesFragment instance, NewsUpdateManager newsUpdateManager) {
        instance.newsUpdateManager = newsUpdateManager;
    }

    public static void injectArticleRepository(ArticlesFragment instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }

    public static void injectSourceInfoRepository(ArticlesFragment instance, SourceInfoRepository sourceInfoRepository) {
        instance.sourceInfoRepository = sourceInfoRepository;
    }

    public static void injectAppConfigControl(ArticlesFragment instance, AppConfigControl appConfigControl) {
        instance.appConfigControl = appConfigControl;
    }
}
