/*
 * Flattens a payload into the string-to-string map that a Firebase message carries, keeping the
 * field order.
 */
package com.seldanix.sdk.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A payload as the string map a Firebase message carries: a nested payload goes as its JSON.
 */
public final class MessageMapper {
    private MessageMapper() {
    }

    public static Map<String, String> toMap(MessagePayload payload) throws MessageException {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : payload.fields().entrySet()) {
            Object v = e.getValue();
            if (v instanceof MessagePayload) {
                map.put(e.getKey(), ((MessagePayload) v).toJson().toString());
            } else if (v instanceof String || v instanceof Number || v instanceof Boolean) {
                map.put(e.getKey(), String.valueOf(v));
            } else if (v != null) {
                throw new MessageException("Field " + e.getKey() + " holds a " + v.getClass().getName());
            }
        }
        return map;
    }
}
