/*
 * Static helpers that probe the installed packages and the classpath, plus read access to the SDK
 * configuration held in a static field.
 */
package ir.tapsell.sdk.utils;

import android.content.pm.PackageManager;

import ir.tapsell.sdk.models.SdkConfig;

public class CommonUtils {
    /** The SDK configuration the ad server delivered; null until it delivers one. */
    private static SdkConfig sdkConfig;

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException when no such package is installed, which
            // turns into false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isClassAvailable(String className) {
        try {
            // Loading the class also runs its static initializers, and only a missing class gives
            // false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }
}
