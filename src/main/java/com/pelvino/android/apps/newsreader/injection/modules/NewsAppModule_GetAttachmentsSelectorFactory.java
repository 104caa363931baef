/*
 * Adapts NewsAppModule.getAttachmentsSelector to a Dagger Factory. get() calls the module through
 * the static proxy, so each call triggers the module's reflective lookup again unless the caller
 * caches it.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_GetAttachmentsSelectorFactory
    implements Factory<com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver> {
  private final NewsAppModule module;

  public NewsAppModule_GetAttachmentsSelectorFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver get() {
    return proxyGetAttachmentsSelector(module);
  }

  public static NewsAppModule_GetAttachmentsSelectorFactory create(
      NewsAppModule module) {
    return new NewsAppModule_GetAttachmentsSelectorFactory(module);
  }

  /** Proxies {@link NewsAppModule#getAttachmentsSelector()}. */
  public static com.pelvino.android.apps.newsreader.parser.ArticleUrlResolver proxyGetAttachmentsSelector(
      NewsAppModule instance) {
    // A null result throws NullPointerException with this message. The module's own fallback keeps
    // this from arising.
    return Preconditions.checkNotNull(
        instance.getAttachmentsSelector(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
