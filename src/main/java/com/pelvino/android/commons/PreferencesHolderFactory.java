/*
 * Dagger-style factory that builds a PreferencesHolder from a context and then injects its
 * SharedPreferences field.
 */
package com.pelvino.android.commons;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesHolderFactory implements Factory<PreferencesHolder> {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesHolderFactory(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesHolder get() {
    return newInstance();
  }

  public static PreferencesHolderFactory create(
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesHolderFactory(contextProvider, preferencesProvider);
  }

  public PreferencesHolder newInstance() {
    PreferencesHolder instance = new PreferencesHolder(contextProvider.get());
    // The preferences field is null until this line, so the constructor cannot use it.
    PreferencesHolderInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }
}
