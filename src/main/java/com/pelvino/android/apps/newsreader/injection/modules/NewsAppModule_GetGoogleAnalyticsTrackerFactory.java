/*
 * Adapts NewsAppModule.getGoogleAnalyticsTracker to a Dagger Factory. get() and the static proxy
 * both reach the module through the same null check, so a tracker handed out here is never null.
 */
package com.pelvino.android.apps.newsreader.injection.modules;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsAppModule_GetGoogleAnalyticsTrackerFactory implements Factory<Tracker> {
  private final NewsAppModule module;

  public NewsAppModule_GetGoogleAnalyticsTrackerFactory(NewsAppModule module) {
    this.module = module;
  }

  @Override
  public Tracker get() {
    return proxyGetGoogleAnalyticsTracker(module);
  }

  public static NewsAppModule_GetGoogleAnalyticsTrackerFactory create(NewsAppModule module) {
    return new NewsAppModule_GetGoogleAnalyticsTrackerFactory(module);
  }

  /** Proxies {@link NewsAppModule#getGoogleAnalyticsTracker()}. */
  public static Tracker proxyGetGoogleAnalyticsTracker(NewsAppModule instance) {
    // A null tracker from the module makes this throw NullPointerException with this message
    // instead of returning.
    return Preconditions.checkNotNull(
        instance.getGoogleAnalyticsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
