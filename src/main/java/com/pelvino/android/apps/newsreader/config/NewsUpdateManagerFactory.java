/*
 * Builds a fully wired NewsUpdateManager from six providers: the constructor receives only the
 * context and preferences, and the injector then assigns the repositories, config control and feed
 * parser. Because the constructor runs before any injection, constructor code can use the context
 * and preferences but not those injected fields.
 */
package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvino.android.apps.newsreader.parser.FeedParser;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class NewsUpdateManagerFactory implements Factory<NewsUpdateManager> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<SourceInfoRepository> sourceInfoRepositoryProvider;
  private final Provider<ArticleRepository> articleRepositoryProvider;
  private final Provider<AppConfigControl> appConfigControlProvider;
  private final Provider<FeedParser> feedParserProvider;

  public NewsUpdateManagerFactory(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<SourceInfoRepository> sourceInfoRepositoryProvider, Provider<ArticleRepository> articleRepositoryProvider, Provider<AppConfigControl> appConfigControlProvider, Provider<FeedParser> feedParserProvider) {
      
    this.contextProvider = contextProvider;
      this.preferencesProvider = preferencesProvider;
      this.sourceInfoRepositoryProvider = sourceInfoRepositoryProvider;
      this.articleRepositoryProvider = articleRepositoryProvider;
      this.appConfigControlProvider = appConfigControlProvider;
      this.feedParserProvider = feedParserProvider;
  }

  @Override
  public NewsUpdateManager get() {
      return newInstance();
  }

  public NewsUpdateManager newInstance() {
      final NewsUpdateManager manager =
              new NewsUpdateManager(contextProvider.get(), preferencesProvider.get());
      // DoubleCheck.lazy resolves each provider on its first get() and then reuses that instance
      // for this manager, so creating the manager does not build the repositories or config
      // control.
      NewsUpdateManagerInjector.injectSourceInfoRepository(manager, DoubleCheck.lazy(sourceInfoRepositoryProvider));
      NewsUpdateManagerInjector.injectArticleRepository(manager, DoubleCheck.lazy(articleRepositoryProvider));
      NewsUpdateManagerInjector.injectAppConfigControl(manager, DoubleCheck.lazy(appConfigControlProvider));
      // Unlike the other three dependencies, the feed parser is resolved right away rather than
      // wrapped in a Lazy.
      NewsUpdateManagerInjector.injectFeedParser(manager, feedParserProvider.get());
      return manager;
  }

  /**
   * Only stores the providers; none of them is called until get() or newInstance() runs.
   */
  public static NewsUpdateManagerFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<SourceInfoRepository> sourceInfoRepositoryProvider, Provider<ArticleRepository> articleRepositoryProvider, Provider<AppConfigControl> appConfigControlProvider, Provider<FeedParser> feedParserProvider) {
    return new NewsUpdateManagerFactory(
              contextProvider,
              preferencesProvider, sourceInfoRepositoryProvider, articleRepositoryProvider, appConfigControlProvider, feedParserProvider);
  }
}
