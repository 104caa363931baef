package com.pelvino.android.commons.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.b_2;
import javax.a.a_2;

/**
 * Dagger factory. Each get() builds a new ColorHelper, with no caching here.
 */
public final class ColorHelperFactory implements b_2<ColorHelper> {
    private final a_2<Context> contextProvider;
    private final a_2<SharedPreferences> preferencesProvider;

    public ColorHelperFactory(a_2<Context> contextProvider, a_2<SharedPreferences> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public ColorHelper get() {
        return newInstance();
    }

    public static ColorHelperFactory create(a_2<Context> contextProvider, a_2<SharedPreferences> preferencesProvider) {
        return new ColorHelperFactory(contextProvider, preferencesProvider);
    }

    public ColorHelper newInstance() {
        // Both providers are resolved again on every call.
        return new ColorHelper(
                contextProvider.get(), preferencesProvider.get());
    }
}
