/*
 * A single shared instance that builds a fresh DeviceInfo from Build fields on each call. It can
 * fill DeviceInfo's package-private fields because both classes share this package.
 */
package ir.tapsell.sdk.device;

import android.os.Build;

public class SdkCore {
    private static final SdkCore INSTANCE = new SdkCore();

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public DeviceInfo getDeviceInfo() {
        DeviceInfo info = new DeviceInfo();
        info.manufacturer = Build.MANUFACTURER;
        info.brand = Build.BRAND;
        info.model = Build.MODEL;
        info.sdkVersion = Build.VERSION.SDK_INT;
        return info;
    }
}
