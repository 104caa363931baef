/*
 * Dagger factory for FeedParser. get delegates to provideInstance, which asks the context provider
 * for a context and builds a new FeedParser on every call. The static create method wraps a
 * provider in a new factory.
 */
package com.pelvino.android.apps.newsreader.parser;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedsParserFactory_Factory implements Factory<FeedParser> {
  private final Provider<Context> contextProvider;

  public FeedsParserFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedParser get() {
    return provideInstance();
  }

  public FeedParser provideInstance() {
    return new FeedParser(contextProvider.get());
  }

  public static FeedsParserFactory_Factory create(Provider<Context> contextProvider) {
    return new FeedsParserFactory_Factory(contextProvider);
  }
}
