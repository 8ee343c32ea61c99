/*
 * Checks that UpstreamSender hands a message on for sending once a sender id is in the manifest
 * meta-data, that it holds the message in UpstreamStore until then, and that MessageMapper
 * flattens payloads into strings. Sends are read back from the log lines under the
 * FirebaseMessaging tag, not from a network.
 */
package com.seldanix.sdk.upstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.seldanix.sdk.Preferences;
import com.seldanix.sdk.internal.store.SentMessageStore;
import com.seldanix.sdk.message.UpstreamStore;
import com.seldanix.sdk.util.MessageMapper;
import com.seldanix.sdk.util.MessagePayload;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UpstreamSenderTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void setSenderId(String senderId) {
        Bundle meta = new Bundle();
        meta.putString("com.seldanix.sdk.sender_id", senderId);
        // Replaces the whole meta-data bundle, so each call leaves only the sender id there.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
    }

    private static List<ShadowLog.LogItem> sent() {
        return ShadowLog.getLogsForTag("FirebaseMessaging");
    }

    private static MessagePayload message() {
        MessagePayload payload = new MessagePayload();
        payload.put("", "message-1");
        return payload;
    }

    @Test
    public void aMessageReachesFirebaseWithTheDeviceFieldsAndIsKept() {
        setSenderId("12345");
        new UpstreamSender(app).sendMessage(message());
        // Sending is expected to create the instance id along the way.
        assertNotNull(Preferences.getInstance(app).getInstanceId());
        assertEquals(1, sent().size());
        // The SDK's field names are hidden (Constants.key), so each device field lands on the same key
        // and the last one, the package name, stands in the data.
        assertEquals("send RemoteMessage{to=12345@gcm.googleapis.com, messageId=com.bradavo, data={=com.bradavo}}",
                sent().get(0).msg);
        // One send counts as one attempt in the stats preferences.
        assertEquals(1, app.getSharedPreferences("seldanix_stats", 0).getInt("$stats_send_attempts", 0));
        SentMessageStore store = SentMessageStore.getInstance(app);
        // The store must be opened before contains and closed after it, and the id it holds
        // matches the messageId in the logged line.
        store.open();
        assertTrue(store.contains("com.bradavo"));
        store.close();
    }

    @Test
    public void withoutASenderIdTheMessageWaitsAndIsSentOnceSendingWorks() throws Exception {
        new UpstreamSender(app).sendMessage(message());
        // With no sender id nothing is logged, and the message waits in UpstreamStore under
        // message-1.
        assertTrue(sent().isEmpty());
        assertTrue(UpstreamStore.pending(app).containsKey("message-1"));
        setSenderId("12345");
        // Nothing here calls the sender again, so the send has to come from the SDK retrying on
        // its own; the test waits up to 500 times 10 ms, about 5 s, and then up to 1 s more for
        // the pending entry to clear.
        for (int i = 0; i < 500 && sent().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, sent().size());
        for (int i = 0; i < 100 && !UpstreamStore.pending(app).isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(UpstreamStore.pending(app).isEmpty());
    }

    @Test
    public void aNestedPayloadIsMappedAsItsJson() throws Exception {
        MessagePayload device = new MessagePayload();
        device.put("brand", "robolectric");
        MessagePayload payload = new MessagePayload();
        payload.put("id", "m1");
        payload.put("device", device);
        Map<String, String> map = MessageMapper.toMap(payload);
        assertEquals("m1", map.get("id"));
        // A nested payload is stored as its JSON text, while plain strings pass through unchanged.
        assertEquals("{\"brand\":\"robolectric\"}", map.get("device"));
    }
}
