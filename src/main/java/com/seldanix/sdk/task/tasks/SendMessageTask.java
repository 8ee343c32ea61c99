package com.seldanix.sdk.task.tasks;

import android.content.Context;

import com.seldanix.sdk.SeldaNixException;
import com.seldanix.sdk.internal.log.LogManager;
import com.seldanix.sdk.internal.log.LogParams;
import com.seldanix.sdk.message.UpstreamStore;
import com.seldanix.sdk.upstream.UpstreamSender;
import com.seldanix.sdk.util.MessageException;
import com.seldanix.sdk.util.MessagePayload;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Sends again the messages the UpstreamStore keeps (the one scheduled among them) and drops each
 * once it is sent; one that fails again is logged and stays. Done when none is left.
 */
public class SendMessageTask implements Callable<Boolean> {
    private final Context context;

    /**
     * The given message is not kept, because call sends every stored message.
     */
    public SendMessageTask(Context context, MessagePayload message) {
        this.context = context;
    }

    @Override
    public Boolean call() {
        UpstreamSender sender = new UpstreamSender(context);
        boolean done = true;
        for (Map.Entry<String, MessagePayload> e : UpstreamStore.pending(context).entrySet()) {
            try {
                sender.sendUpstream(e.getValue());
                // Removed only after a send that did not throw.
                UpstreamStore.remove(context, e.getKey());
            } catch (IOException | MessageException | SeldaNixException ex) {
                LogManager.error("Sending Upstream Message failed again - " + ex.getLocalizedMessage(),
                        new LogParams("Message ID", e.getKey()));
                // One failure does not stop the others. The task reports false so the scheduler
                // runs it again.
                done = false;
            }
        }
        return done;
    }
}
