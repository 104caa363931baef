/*
 * Holds the application context plus SharedPreferences set after construction by
 * PreferencesHolderInjector.
 */
package com.pelvino.android.commons;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvino.android.commons.injection.annotations.ApplicationContext;

public class PreferencesHolder {

    private static final String TAG = "d";

    /**
     * Package-private so the injector in this package can set it after the constructor.
     */
    SharedPreferences preferences;

    private final Context context;

    public PreferencesHolder(@ApplicationContext Context context) {
        this.context = context;
    }
}
