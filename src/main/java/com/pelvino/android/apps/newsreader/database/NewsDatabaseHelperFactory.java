/*
 * Dagger factory that builds a new NewsDatabaseHelper on each get(), asking the context provider
 * for the Context at that moment.
 */
package com.pelvino.android.apps.newsreader.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDatabaseHelperFactory implements Factory<NewsDatabaseHelper> {
  private final Provider<Context> contextProvider;

  public NewsDatabaseHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NewsDatabaseHelper get() {
    // No caching happens here: each call creates a separate helper instance.
    return createHelper();
  }

  public NewsDatabaseHelper createHelper() {
    return new NewsDatabaseHelper(contextProvider.get());
  }

  /**
   * Static entry point that wraps the given provider in a new factory.
   */
  public static NewsDatabaseHelperFactory create(Provider<Context> contextProvider) {
    return new NewsDatabaseHelperFactory(contextProvider);
  }
}
