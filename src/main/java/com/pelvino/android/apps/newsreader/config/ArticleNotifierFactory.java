package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ArticleNotifier on every get(), so each call also registers another bus subscriber.
 */
public final class ArticleNotifierFactory implements Factory<ArticleNotifier>
{
  private final Provider<Context>
      contextProvider;

  private final Provider<SharedPreferences>
      preferencesProvider;

  private final Provider<SourceInfoRepository>
      sourceInfoRepositoryProvider;

  private final Provider<ArticleRepository>
      articleRepositoryProvider;

  public ArticleNotifierFactory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SourceInfoRepository> sourceInfoRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider)
  {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.sourceInfoRepositoryProvider = sourceInfoRepositoryProvider;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  @Override
  public ArticleNotifier get()
  {  
    // The constructor runs before fields are injected, so the repositories cannot be used inside
    // the constructor.
    ArticleNotifier instance = new ArticleNotifier(
        contextProvider.get(), preferencesProvider.get());
    // DoubleCheck.lazy delays building each repository until first use and then reuses that one
    // instance.
    ArticleNotifierMembersInjector.injectSourceInfoRepository(instance, DoubleCheck.lazy(sourceInfoRepositoryProvider));
    ArticleNotifierMembersInjector.injectArticleRepository(instance, DoubleCheck.lazy(articleRepositoryProvider));
    return instance;
  }

  public static ArticleNotifierFactory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SourceInfoRepository> sourceInfoRepositoryProvider,
      Provider<ArticleRepository> articleRepositoryProvider)
  {  
    return new ArticleNotifierFactory(
      contextProvider, preferencesProvider, sourceInfoRepositoryProvider, articleRepositoryProvider);
  }
}
