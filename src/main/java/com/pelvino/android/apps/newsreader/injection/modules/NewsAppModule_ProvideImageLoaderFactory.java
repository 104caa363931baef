/*
 * Adapts NewsAppModule.provideImageLoader to a Dagger Factory. Every get() makes the module build
 * a new loader lambda; the component caches one through DoubleCheck.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.pelvino.android.commons.ui.util.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final NewsAppModule module;

  public NewsAppModule_ProvideImageLoaderFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return proxyProvideImageLoader(module);
  }

  public static NewsAppModule_ProvideImageLoaderFactory create(NewsAppModule module) {
    return new NewsAppModule_ProvideImageLoaderFactory(module);
  }

  /** Proxies {@link NewsAppModule#provideImageLoader()}. */
  public static ImageLoader proxyProvideImageLoader(NewsAppModule instance) {
    // The module always returns a lambda, so this check only guards against a changed module.
    return Preconditions.checkNotNull(
        instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
