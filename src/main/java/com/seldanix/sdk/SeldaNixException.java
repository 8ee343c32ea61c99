/*
 * Checked error for a missing setup, such as no sender id.
 */
package com.seldanix.sdk;

public class SeldaNixException extends Exception {
    public SeldaNixException(String message) {
        super(message);
    }
}
