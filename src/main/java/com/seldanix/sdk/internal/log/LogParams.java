package com.seldanix.sdk.internal.log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key and value pairs that go with a log record, given as key, value, key, value, ...
 */
public class LogParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    public LogParams(String... keysAndValues) {
        // An odd count drops the last key: ("a", "1", "b") gives {a=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
