package com.seldanix.sdk.internal.log;

/**
 * Receives the log records whose level reaches the level the handler was added with.
 */
public interface LogHandler {
    /**
     * Called once for each record that passes the handler's level.
     */
    void onLog(LogRecord record);
}
