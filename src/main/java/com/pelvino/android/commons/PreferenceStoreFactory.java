/*
 * Dagger-style factory that creates a GsonPreferenceStore around SharedPreferences drawn from the
 * provider.
 */
package com.pelvino.android.commons;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<GsonPreferenceStore> {
  private final Provider<SharedPreferences> provider;

  public PreferenceStoreFactory(Provider<SharedPreferences> provider) {
    this.provider = provider;
  }

  @Override
  public GsonPreferenceStore get() {
    return newInstance();
  }

  public static PreferenceStoreFactory create(Provider<SharedPreferences> provider) {
    return new PreferenceStoreFactory(provider);
  }

  public GsonPreferenceStore newInstance() {
    // Builds a new store, and asks the provider again, on every call.
    return new GsonPreferenceStore(provider.get());
  }
}
