package com.seldanix.sdk.internal.log;

/**
 * One log record, as LogManager and ExceptionCatcher fill it.
 */
public class LogRecord {
    /**
     * Package-private, so only this package fills records; outside it, only the level can be read.
     */
    LogLevel level;
    String message;
    Object[] args;
    LogParams params;
    long timestamp;
    Throwable throwable;
    String title;
    boolean fromSeldaNix;

    public LogLevel getLevel() {
        return level;
    }
}
