/*
 * Dagger factory that builds a new AppConfigControl on every get(). It calls the constructor with
 * the context, preferences and persister, then sets the source store and ads manager through
 * AppConfigControlInjector. Because those two are assigned after the constructor returns, the
 * constructor cannot use them.
 */
package com.pelvino.android.apps.newsreader.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvino.android.commons.GsonPreferenceStore;
import com.pelvino.android.commons.ads.PrivateAdsManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppConfigControlFactory implements Factory<AppConfigControl> {
  /**
   * Each provider is asked for a value on every get() call, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<GsonPreferenceStore> persisterProvider;

  private final Provider<SourceInfoRepository> sourceStoreProvider;

  private final Provider<PrivateAdsManager> adsManagerProvider;

  public AppConfigControlFactory(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GsonPreferenceStore> persisterProvider,
      Provider<SourceInfoRepository> sourceStoreProvider,
      Provider<PrivateAdsManager> adsManagerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.persisterProvider = persisterProvider;
    this.sourceStoreProvider = sourceStoreProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  @Override
  public AppConfigControl get() {
    AppConfigControl instance =
        new AppConfigControl(contextProvider.get(), preferencesProvider.get(), persisterProvider.get());
    AppConfigControlInjector.injectSourceStore(instance, sourceStoreProvider.get());
    AppConfigControlInjector.injectAdsManager(instance, adsManagerProvider.get());
    return instance;
  }

  /**
   * A static entry point that only wraps the five providers; nothing is resolved until get() is
   * called.
   */
  public static AppConfigControlFactory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<GsonPreferenceStore> persisterProvider,
      Provider<SourceInfoRepository> sourceStoreProvider,
      Provider<PrivateAdsManager> adsManagerProvider) {
    return new AppConfigControlFactory(
        contextProvider,
        preferencesProvider,
        persisterProvider,
        sourceStoreProvider,
        adsManagerProvider);
  }
}
