package com.seldanix.sdk.internal.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's configuration, kept in the app's SharedPreferences.
 */
public final class ConfigStore {
    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        // Every instance reads and writes the same file, seldanix_config.
        preferences = context.getSharedPreferences("seldanix_config", Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences a file, so every store of a context reads the same values. */
    public static ConfigStore getInstance(Context context) {
        return new ConfigStore(context.getApplicationContext());
    }

    /**
     * The default comes back when the key is missing.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
