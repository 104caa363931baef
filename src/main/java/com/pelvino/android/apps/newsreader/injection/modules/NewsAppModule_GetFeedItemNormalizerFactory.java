/*
 * Adapts NewsAppModule.getFeedItemNormalizer to a Dagger Factory. get() delegates to the static
 * proxy, so every call repeats the module's class lookup; the component wraps it in DoubleCheck to
 * do that only once.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.pelvino.android.apps.newsreader.parser.FeedItemNormalizer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_GetFeedItemNormalizerFactory implements Factory<FeedItemNormalizer> {
  private final NewsAppModule module;

  public NewsAppModule_GetFeedItemNormalizerFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public FeedItemNormalizer get() {
    return proxyGetFeedItemNormalizer(module);
  }

  public static NewsAppModule_GetFeedItemNormalizerFactory create(NewsAppModule module) {
    return new NewsAppModule_GetFeedItemNormalizerFactory(module);
  }

  /** Proxies {@link NewsAppModule#getFeedItemNormalizer()}. */
  public static FeedItemNormalizer proxyGetFeedItemNormalizer(NewsAppModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.getFeedItemNormalizer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
