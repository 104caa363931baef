/*
 * Dagger factory that builds a ColorHelper from a context provider and a shared preferences
 * provider. Each get or newInstance call makes a new ColorHelper from whatever the providers
 * return at that moment, and no instance is kept here.
 */
package com.pelvino.android.commons.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ColorHelperFactory implements Factory<ColorHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public ColorHelperFactory(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ColorHelper get() {
        return newInstance();
    }

    public static ColorHelperFactory create(Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new ColorHelperFactory(contextProvider, preferencesProvider);
    }

    public ColorHelper newInstance() {
        return new ColorHelper(
                contextProvider.get(), preferencesProvider.get());
    }
}
