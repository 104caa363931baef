/*
 * Sets a PreferencesHolder's preferences field after it has been constructed.
 */
package com.pelvino.android.commons;

import android.content.SharedPreferences;

public final class PreferencesHolderInjector {
    public static void injectPreferences(PreferencesHolder instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
