/*
 * Assigns the package-private dependency fields of an already constructed NewsUpdateManager,
 * storing each reference as given without null checks. These setters must run before any manager
 * method that reads the repositories, config control or parser.
 */
package com.pelvino.android.apps.newsreader.config;

import com.pelvino.android.apps.newsreader.parser.FeedParser;

import dagger.Lazy;

public final class NewsUpdateManagerInjector {
  public static void injectSourceInfoRepository(NewsUpdateManager instance, Lazy<SourceInfoRepository> sourceInfoRepository) {
    instance.sourceInfoRepository = sourceInfoRepository;
  }

  public static void injectArticleRepository(NewsUpdateManager instance, Lazy<ArticleRepository> articleRepository) {
    instance.articleRepository = articleRepository;
  }

  public static void injectAppConfigControl(NewsUpdateManager instance, Lazy<AppConfigControl> appConfigControl) {
    instance.appConfigControl = appConfigControl;
  }

  public static void injectFeedParser(NewsUpdateManager instance, FeedParser feedParser) {
    instance.feedParser = feedParser;
  }
}
