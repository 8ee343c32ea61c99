/*
 * Checked error for a payload field that cannot become a message string.
 */
package com.seldanix.sdk.util;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
