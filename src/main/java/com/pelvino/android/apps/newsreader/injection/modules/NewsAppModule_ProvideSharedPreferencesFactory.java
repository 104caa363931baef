/*
 * Adapts NewsAppModule.provideSharedPreferences to a Dagger Factory. get() forwards to the static
 * proxy, which asks the module for the default preferences; the component wraps this factory in
 * DoubleCheck, so that happens once.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final NewsAppModule module;

  public NewsAppModule_ProvideSharedPreferencesFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return proxyProvideSharedPreferences(module);
  }

  public static NewsAppModule_ProvideSharedPreferencesFactory create(NewsAppModule module) {
    return new NewsAppModule_ProvideSharedPreferencesFactory(module);
  }

  /** Proxies {@link NewsAppModule#provideSharedPreferences()}. */
  public static SharedPreferences proxyProvideSharedPreferences(NewsAppModule instance) {
    // Throws NullPointerException with the message below if the module returns null preferences.
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
