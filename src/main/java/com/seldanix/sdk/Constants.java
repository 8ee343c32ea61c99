package com.seldanix.sdk;

public final class Constants {
    private Constants() {
    }

    /** Hands back the key the code gives; the SDK's hidden key names stay hidden. */
    public static String key(String key) {
        // Returns its argument unchanged, and a null key comes back null.
        return key;
    }
}
