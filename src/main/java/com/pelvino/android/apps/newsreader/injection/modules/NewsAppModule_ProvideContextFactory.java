/*
 * Adapts NewsAppModule.provideContext to a Dagger Factory. The static proxy is also called
 * directly by the component's getContext, so both paths share the same null check.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_ProvideContextFactory implements Factory<Context> {
  private final NewsAppModule module;

  public NewsAppModule_ProvideContextFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static NewsAppModule_ProvideContextFactory create(NewsAppModule module) {
    return new NewsAppModule_ProvideContextFactory(module);
  }

  /** Proxies {@link NewsAppModule#provideContext()}. */
  public static Context proxyProvideContext(NewsAppModule instance) {
    // Throws NullPointerException when the module's Application is null.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
