package com.seldanix.sdk.internal.log;

import android.content.Context;

import io.sentry.ScopeCallback;
import io.sentry.Sentry;

/**
 * Sends crashes to the crash-report server that the DSN names, through Sentry's Java client.
 */
public final class CrashReporter {
    private CrashReporter() {
    }

    public static void init(Context context, String dsn) {
        Sentry.init(options -> {
            options.setDsn(dsn);
            // ExceptionCatcher catches the crashes; Sentry only sends what it is given.
            options.setEnableUncaughtExceptionHandler(false);
        });
        // Added at FATAL, so only fatal records reach the crash-report server.
        LogManager.getInstance().addHandler(record -> {
            // The SDK's own crashes go with the seldanix tag.
            ScopeCallback tag = scope -> {
                if (record.fromSeldaNix) {
                    scope.setTag("seldanix", "true");
                }
            };
            if (record.throwable != null) {
                Sentry.captureException(record.throwable, tag);
            } else {
                Sentry.captureMessage(record.message, tag);
            }
            // Waits up to 2000 ms so a fatal record is sent before the process may end.
            Sentry.flush(2000);
        }, LogLevel.FATAL);
    }
}
