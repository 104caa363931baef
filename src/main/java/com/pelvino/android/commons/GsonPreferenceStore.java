/*
 * Stores objects as JSON strings in SharedPreferences, keyed by default by the simple class name.
 * save and load pair up through that key, while the ByKey variants let callers choose it. Each
 * call builds a fresh Gson from getGsonBuilder, which subclasses can override to change
 * serialization.
 */
package com.pelvino.android.commons;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import timber.log.Timber;

/**
 * Simple serialization persistence using SharePreferences storage and GSON.
 */
public class GsonPreferenceStore {

    private final SharedPreferences preferences;

    public GsonPreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void remove(Class clazz) {
        // Two classes with the same simple name share one key and overwrite each other.
        String key = clazz.getSimpleName();
        Timber.i("remove key: " + key);
        preferences.edit().remove(key).apply();
    }

    public void save(Object object) {
        String key = object.getClass().getSimpleName();
        saveByKey(key, object);
    }

    public void saveByKey(String key, Object object) {
        String json = toJson(object);
        putRaw(key, json);
    }

    public String toJson(Object o) {
        return getGsonBuilder().create().toJson(o);
    }

    public GsonBuilder getGsonBuilder() {
        return new GsonBuilder();
    }

    public void putRaw(String key, String json) {
        // apply writes asynchronously, so a failed disk write is not reported to the caller.
        preferences.edit().putString(key, json).apply();
    }

    public <T> T load(Class<T> clazz) {
        return loadByKey(clazz.getSimpleName(), clazz);
    }

    public <T> T loadByKey(String key, Class<T> clazz) {
        Timber.i("retrieve() called with key: " + key);

        Object savedObject = null;
        // A missing key returns null without attempting a parse.
        String json = preferences.getString(key, null);

        if (json != null) {
            try {
                final Gson gson = getGsonBuilder().create();
                savedObject = gson.fromJson(json, clazz);
            } catch (Exception e) {
                Timber.e(e, "unable to load persisted data");
            }
        }
        Timber.i("retrieve() ended with savedObject: " + savedObject);
        return (T) savedObject;
    }
}
