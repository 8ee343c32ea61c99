/*
 * Reads and writes the SDK's private seldanix_prefs file and reads the app's manifest meta-data.
 * Each getInstance call makes a new wrapper, but all wrappers use the same file, so the instance
 * id and the token state are shared. setTokenState is static and works from any context.
 */
package com.seldanix.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The SDK's own state (instance id, token state) and the app's configuration of it.
 */
public class Preferences {
    private static final String FILE = "seldanix_prefs";
    public final Context context;

    private Preferences(Context context) {
        this.context = context;
    }

    public static Preferences getInstance(Context context) {
        // Holding the application context keeps a wrapper from keeping an activity alive.
        return new Preferences(context.getApplicationContext());
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The Firebase sender id, from the manifest meta-data "com.seldanix.sdk.sender_id"; null when unset. */
    public String getSenderId() {
        try {
            // metaData is null when the manifest has no meta-data; the NullPointerException that
            // follows is caught and gives null. Android may parse a numeric meta-data value as a
            // number, which String.valueOf turns back into text.
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("com.seldanix.sdk.sender_id");
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return null;
        }
    }

    public String getInstanceId() {
        return store(context).getString("instance_id", null);
    }

    public void setInstanceId(String instanceId) {
        // apply writes to disk in the background, but later reads in the same process see the new
        // value at once.
        store(context).edit().putString("instance_id", instanceId).apply();
    }

    public static void setTokenState(Context context, int state) {
        store(context).edit().putInt("token_state", state).apply();
    }
}
