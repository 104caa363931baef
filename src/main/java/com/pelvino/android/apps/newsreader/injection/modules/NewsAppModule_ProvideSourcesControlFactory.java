/*
 * Adapts NewsAppModule.provideSourcesControl to a Dagger Factory. Each get() makes the module
 * create a new SQLite-backed store; the component's DoubleCheck wrapper ensures only one store is
 * shared across the graph.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.pelvino.android.apps.newsreader.config.SourceInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_ProvideSourcesControlFactory
    implements Factory<SourceInfoRepository> {
  private final NewsAppModule module;

  public NewsAppModule_ProvideSourcesControlFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public SourceInfoRepository get() {
    return proxyProvideSourcesControl(module);
  }

  public static NewsAppModule_ProvideSourcesControlFactory create(NewsAppModule module) {
    return new NewsAppModule_ProvideSourcesControlFactory(module);
  }

  /** Proxies {@link NewsAppModule#provideSourcesControl()}. */
  public static SourceInfoRepository proxyProvideSourcesControl(NewsAppModule instance) {
    // The module always constructs a new store, so this check fails only if the module changes.
    return Preconditions.checkNotNull(
        instance.provideSourcesControl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
