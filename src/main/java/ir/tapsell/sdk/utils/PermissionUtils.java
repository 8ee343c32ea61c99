/*
 * Checks whether this app, or the process calling into it, has been granted the billing
 * permission.
 */
package ir.tapsell.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean hasBillingPermission(Context context) {
        return context.checkCallingOrSelfPermission("com.android.vending.BILLING") == PackageManager.PERMISSION_GRANTED;
    }
}
