/*
 * Sends an SDK payload upstream through Firebase Messaging. sendMessage wraps sendUpstream and, on
 * a checked failure, stores the payload and schedules SendMessageTask to try again. sendUpstream
 * counts the attempt, fills in device fields with addDeviceFields (changing the payload in place),
 * sends it, and records it in SentMessageStore once per message id. deviceInfo is built lazily and
 * then reused across calls on the same sender.
 */
package com.seldanix.sdk.upstream;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.seldanix.sdk.Constants;
import com.seldanix.sdk.Preferences;
import com.seldanix.sdk.SeldaNix;
import com.seldanix.sdk.SeldaNixException;
import com.seldanix.sdk.core.device.DeviceInfo;
import com.seldanix.sdk.core.device.TokenResetter;
import com.seldanix.sdk.identity.DeviceIdentity;
import com.seldanix.sdk.internal.log.LogManager;
import com.seldanix.sdk.internal.log.LogParams;
import com.seldanix.sdk.internal.log.StatsRecorder;
import com.seldanix.sdk.internal.store.SentMessageStore;
import com.seldanix.sdk.message.UpstreamStore;
import com.seldanix.sdk.message.model.EventType;
import com.seldanix.sdk.task.TaskScheduler;
import com.seldanix.sdk.task.tasks.SendMessageTask;
import com.seldanix.sdk.util.MessageException;
import com.seldanix.sdk.util.MessageMapper;
import com.seldanix.sdk.util.MessagePayload;

import java.io.IOException;
import java.util.Map;

public final class UpstreamSender {
    public Context context;
    private DeviceInfo deviceInfo;

    public UpstreamSender(Context context) {
        this.context = context;
    }

    /**
     * Only IOException, MessageException and SeldaNixException are caught. Other exceptions reach
     * the caller with nothing stored or scheduled.
     */
    public final void sendMessage(MessagePayload refactoredMessage) {
        String messageId = refactoredMessage.getString(Constants.key(""), null);
        try {
            sendUpstream(refactoredMessage);
        } catch (IOException | MessageException | SeldaNixException e) {
            LogManager.error("Sending Upstream Message failed in UpstreamSender.sendMessage() - " + e.getLocalizedMessage(), new LogParams("Message ID", messageId, "Message Type", "Refactored Upstream Message"));
            // The payload already carries any fields addDeviceFields added before the failure, so
            // the retry resends that same payload.
            UpstreamStore.store(this.context, refactoredMessage, messageId);
            TaskScheduler.getInstance(this.context).schedule(SendMessageTask.class, refactoredMessage, null);
        }
    }

    public final void sendUpstream(MessagePayload refactoredMessage) throws MessageException, IOException, SeldaNixException {
        // Counted before anything can fail, so every retry adds to the attempt count.
        StatsRecorder.increment(this.context, "$stats_send_attempts");
        addDeviceFields(refactoredMessage);
        Map<String, String> messageData = MessageMapper.toMap(refactoredMessage);
        String messageId = refactoredMessage.getString(Constants.key(""), null);
        // The logged size is the byte length of the payload's JSON text in the platform default
        // charset.
        LogManager.info("Sending Upstream Message", new LogParams("Message ID", messageId, "Message Type", EventType.Kind.REFACTORED_UPSTREAM.toString(), "Data", messageData.toString(), "Size", String.valueOf(refactoredMessage.toJson().toString().getBytes().length)));
        Preferences preferences = Preferences.getInstance(this.context);
        // The destination is the sender id followed by "@gcm.googleapis.com", and the message id
        // is reused as the Firebase message id.
        SeldaNix.getFirebaseMessaging(this.context, preferences)
                .send(new RemoteMessage.Builder(preferences.getSenderId() + "@gcm.googleapis.com").setMessageId(messageId).setData(messageData).build());
        SentMessageStore sentStore = SentMessageStore.getInstance(this.context);
        sentStore.open();
        // Keyed by message id, so a message resent after a retry is saved only the first time.
        if (!sentStore.contains(messageId)) {
            sentStore.save(refactoredMessage, messageId);
            LogManager.debug("Sent Upstream Message stored in DB", new LogParams("Message ID", messageId, "Message Type ", "refactored upstream", "Size", String.valueOf(refactoredMessage.toJson().toString().getBytes().length)));
        }
    }

    public final void addDeviceFields(MessagePayload refactoredMessage) {
        // With no instance id, the token state is set to 0 and TokenResetter.run is called
        // directly on the current thread. The id is read again afterwards and may still be null.
        if (Preferences.getInstance(this.context).getInstanceId() == null) {
            LogManager.error("InstanceId is null, resetting token state to 0.");
            Preferences.setTokenState(this.context, 0);
            new TokenResetter(this.context).run();
        }
        DeviceIdentity deviceIdentity = new DeviceIdentity(this.context);
        refactoredMessage.put(Constants.key(""), Preferences.getInstance(this.context).getInstanceId());
        refactoredMessage.put(Constants.key(""), deviceIdentity.getDeviceId());
        refactoredMessage.put(Constants.key(""), String.valueOf(System.currentTimeMillis()));
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo(this.context);
        }
        MessagePayload deviceData = this.deviceInfo.collect();
        // Device data is attached only when collect returns at least one value.
        if (deviceData.values().size() > 0) {
            refactoredMessage.put(Constants.key(""), deviceData);
        }
        // The advertising id is best-effort. If it cannot be read, the payload simply lacks that
        // field.
        try {
            String advertisingId = DeviceIdentity.getAdvertisingId(this.context);
            refactoredMessage.put(Constants.key(""), advertisingId);
        } catch (Exception e) {
            // optional field, left out when it cannot be read
        }
        refactoredMessage.put(Constants.key(""), "");
        refactoredMessage.put(Constants.key(""), Preferences.getInstance(this.context).context.getPackageName());
    }
}
