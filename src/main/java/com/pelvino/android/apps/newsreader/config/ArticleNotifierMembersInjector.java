package com.pelvino.android.apps.newsreader.config;

import dagger.Lazy;

/**
 * Sets the package-private Lazy fields directly, which is why those fields are not private.
 */
public final class ArticleNotifierMembersInjector {
  public static void injectSourceInfoRepository(
      ArticleNotifier instance, Lazy<SourceInfoRepository> sourceInfoRepositoryProvider) {
    instance.sourceInfoRepository = sourceInfoRepositoryProvider;
  }

  public static void injectArticleRepository(
      ArticleNotifier instance, Lazy<ArticleRepository> articleRepositoryProvider) {
    instance.articleRepository = articleRepositoryProvider;
  }
}
