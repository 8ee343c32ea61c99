package com.seldanix.sdk.internal.log;

import android.content.Context;
import android.util.Log;

/**
 * Writes each record to Android's log under the tag "SeldaNixLog", at the priority of its level.
 */
public class AndroidLogHandler implements LogHandler {
    /**
     * Indexed by LogLevel ordinal, so this order must match the enum, with FATAL mapping to
     * ASSERT. A new level needs an entry here.
     */
    private static final int[] PRIORITIES = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT};

    public AndroidLogHandler(Context context) {
    }

    @Override
    public void onLog(LogRecord record) {
        String text = record.title == null ? record.message : record.title + ": " + record.message;
        if (record.params != null) {
            text += " " + record.params;
        }
        if (record.throwable != null) {
            text += "\n" + Log.getStackTraceString(record.throwable);
        }
        Log.println(PRIORITIES[record.getLevel().ordinal()], "SeldaNixLog", text);
    }
}
