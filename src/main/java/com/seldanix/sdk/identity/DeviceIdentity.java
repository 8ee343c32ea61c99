/*
 * Supplies device identifiers: getDeviceId reads ANDROID_ID from Settings.Secure. getAdvertisingId
 * always throws, so every caller must handle its Exception.
 */
package com.seldanix.sdk.identity;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdentity {
    private final Context context;

    public DeviceIdentity(Context context) {
        this.context = context;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** This build carries no advertising-id provider, so the device gives none. */
    public static String getAdvertisingId(Context context) throws Exception {
        throw new Exception("No advertising id on this device");
    }
}
