/*
 * An ordered map of message fields that converts to and from org.json. Nested JSONObjects become
 * nested payloads in both directions, so a payload survives the round trip through its JSON string
 * that UpstreamStore relies on.
 */
package com.seldanix.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A message's fields: strings, or nested payloads.
 */
public class MessagePayload {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public String getString(String key, String defaultValue) {
        Object value = fields.get(key);
        // A non-string value gives the default; for example, a number read back from JSON as an
        // Integer does.
        return value instanceof String ? (String) value : defaultValue;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public Collection<Object> values() {
        return fields.values();
    }

    /**
     * Package-private, so only classes in this package see the live map; changes to it change the
     * payload.
     */
    Map<String, Object> fields() {
        return fields;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> e : fields.entrySet()) {
                Object v = e.getValue();
                json.put(e.getKey(), v instanceof MessagePayload ? ((MessagePayload) v).toJson() : v);
            }
        } catch (JSONException e) {
            // JSONObject.put rejects NaN and infinite doubles; that checked error is rethrown
            // unchecked here.
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static MessagePayload fromJson(String text) throws JSONException {
        return fromJson(new JSONObject(text));
    }

    private static MessagePayload fromJson(JSONObject json) throws JSONException {
        MessagePayload payload = new MessagePayload();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object v = json.get(key);
            // A nested object becomes a nested payload by recursion. Arrays and plain values are
            // stored as org.json gives them.
            payload.put(key, v instanceof JSONObject ? fromJson((JSONObject) v) : v);
        }
        return payload;
    }
}
