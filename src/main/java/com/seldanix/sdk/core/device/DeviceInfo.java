/*
 * Gathers the device's brand, model, Android release and API level into a MessagePayload. Each
 * value is stored as a string, so the payload converts to JSON or to a Firebase string map without
 * error.
 */
package com.seldanix.sdk.core.device;

import android.content.Context;
import android.os.Build;

import com.seldanix.sdk.util.MessagePayload;

public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /** The device's Build fields. */
    public MessagePayload collect() {
        MessagePayload payload = new MessagePayload();
        payload.put("brand", Build.BRAND);
        payload.put("model", Build.MODEL);
        payload.put("os_version", Build.VERSION.RELEASE);
        payload.put("sdk_version", String.valueOf(Build.VERSION.SDK_INT));
        return payload;
    }
}
