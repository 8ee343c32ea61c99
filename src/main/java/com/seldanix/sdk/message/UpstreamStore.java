/*
 * Holds the upstream messages not yet sent in the seldanix_upstream preferences file, one JSON
 * string per message id. Storing the same id again replaces the earlier payload. All three methods
 * lock on the class, so pending never reads halfway through a store or remove.
 */
package com.seldanix.sdk.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldanix.sdk.util.MessagePayload;

import org.json.JSONException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The upstream messages that could not be sent yet, kept by message id until they are sent.
 */
public final class UpstreamStore {
    private UpstreamStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("seldanix_upstream", Context.MODE_PRIVATE);
    }

    public static synchronized void store(Context context, MessagePayload payload, String messageId) {
        prefs(context).edit().putString(messageId, payload.toJson().toString()).apply();
    }

    public static synchronized Map<String, MessagePayload> pending(Context context) {
        Map<String, MessagePayload> messages = new LinkedHashMap<>();
        // getAll returns every entry in the file, whatever wrote it.
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            try {
                // A non-string value such as the number 5 becomes "5", which is not a JSON object,
                // so it is skipped.
                messages.put(e.getKey(), MessagePayload.fromJson(String.valueOf(e.getValue())));
            } catch (JSONException ignored) {
                // not a message this store wrote
            }
        }
        return messages;
    }

    public static synchronized void remove(Context context, String messageId) {
        prefs(context).edit().remove(messageId).apply();
    }
}
