/*
 * Logs a throwable at error level under a tag, with its message.
 */
package ir.tapsell.sdk.logging;

import android.util.Log;

public class SdkLogger {
    public static void logError(String tag, Throwable error) {
        Log.e(tag, error.getMessage(), error);
    }
}
