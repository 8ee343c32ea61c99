package com.seldanix.sdk.internal.log;

import android.content.Context;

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
        LogManager.getInstance().addHandler(record -> {
            if (record.throwable != null) {
                Sentry.captureException(record.throwable);
            } else {
                Sentry.captureMessage(record.message);
            }
            Sentry.flush(2000);
        }, LogLevel.FATAL);
    }
}
