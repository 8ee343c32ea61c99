/*
 * Keeps a counter per key in the private seldanix_stats preferences file.
 */
package com.seldanix.sdk.internal.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counters of what the SDK did, kept in SharedPreferences.
 */
public final class StatsRecorder {
    private StatsRecorder() {
    }

    /**
     * Locks on the class so two threads cannot both read the same count and lose an increment. A
     * missing key starts at 0, so the first call stores 1.
     */
    public static synchronized void increment(Context context, String key) {
        SharedPreferences stats = context.getSharedPreferences("seldanix_stats", Context.MODE_PRIVATE);
        stats.edit().putInt(key, stats.getInt(key, 0) + 1).apply();
    }
}
