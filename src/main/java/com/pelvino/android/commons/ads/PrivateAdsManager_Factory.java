/*
 * Dagger factory that builds a PrivateAdsManager from a Context provider. Each get() call creates
 * a new manager, and newPrivateAdsManager does the same directly from a given Context.
 */
package com.pelvino.android.commons.ads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrivateAdsManager_Factory implements Factory<PrivateAdsManager> {
  private final Provider<Context> contextProvider;

  public PrivateAdsManager_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override 
  public PrivateAdsManager get() {  
    return new PrivateAdsManager(contextProvider.get());
  }

  public static PrivateAdsManager_Factory create(Provider<Context> contextProvider) {  
    return new PrivateAdsManager_Factory(contextProvider);
  }

  public static PrivateAdsManager newPrivateAdsManager(Context context) {  
    return new PrivateAdsManager(context);
  }
}
