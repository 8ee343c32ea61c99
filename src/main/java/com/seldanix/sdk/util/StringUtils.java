package com.seldanix.sdk.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Hands back what it is given: the values the SDK hides stay as they are. */
    public static String decode(String value) {
        // Returns its argument unchanged, null included.
        return value;
    }
}
