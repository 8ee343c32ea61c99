/*
 * Severity from lowest to highest; AndroidLogHandler maps each level to a log priority by its
 * ordinal.
 */
package com.seldanix.sdk.internal.log;

public enum LogLevel {
    DEBUG, INFO, WARN, ERROR, FATAL
}
