/*
 * Adapts NewsAppModule.provideOkHttpClient to a Dagger Factory. The component calls the static
 * proxy directly, not this factory, so each client request builds a new client after the null
 * check.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NewsAppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NewsAppModule module;

  public NewsAppModule_ProvideOkHttpClientFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module);
  }

  public static NewsAppModule_ProvideOkHttpClientFactory create(NewsAppModule module) {
    return new NewsAppModule_ProvideOkHttpClientFactory(module);
  }

  /** Proxies {@link NewsAppModule#provideOkHttpClient()}. */
  public static OkHttpClient proxyProvideOkHttpClient(NewsAppModule instance) {
    // Throws NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
