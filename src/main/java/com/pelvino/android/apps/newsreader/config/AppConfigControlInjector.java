/*
 * Sets the package-private sourceStore and adsManager fields of AppConfigControl; the factory
 * calls these methods right after constructing an instance.
 */
package com.pelvino.android.apps.newsreader.config;

import com.pelvino.android.commons.ads.PrivateAdsManager;

public final class AppConfigControlInjector {
  public static void injectSourceStore(
      AppConfigControl instance, SourceInfoRepository sourceStore) {
     instance.sourceStore = sourceStore;
  }

  public static void injectAdsManager(
      AppConfigControl instance, PrivateAdsManager adsManager) {
     instance.adsManager = adsManager;
  }
}
