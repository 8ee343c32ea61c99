/*
 * Holds the Kind enum, whose one value is REFACTORED_UPSTREAM.
 */
package com.seldanix.sdk.message.model;

public final class EventType {
    private EventType() {
    }

    public enum Kind {
        REFACTORED_UPSTREAM
    }
}
