/*
 * Adapts NewsAppModule.provideApplication to a Dagger Factory. get() forwards to a static proxy
 * that null-checks the module's stored Application before returning it.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_ProvideApplicationFactory implements Factory<Application> {
  private final NewsAppModule module;

  public NewsAppModule_ProvideApplicationFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return proxyProvideApplication(module);
  }

  public static NewsAppModule_ProvideApplicationFactory create(NewsAppModule module) {
    return new NewsAppModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link NewsAppModule#provideApplication()}. */
  public static Application proxyProvideApplication(NewsAppModule instance) {
    // Throws NullPointerException if the module was built with a null Application.
    return Preconditions.checkNotNull(
        instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
