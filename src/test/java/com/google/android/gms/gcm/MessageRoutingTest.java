/*
 * Feeds messages straight to GoogleCloudMessaging's messenger and checks where each one goes: a
 * registration intent is queued in zzai, a receive intent is broadcast to the app's own package,
 * and anything that is not an Intent goes nowhere.
 */
package com.google.android.gms.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageRoutingTest {

    private static void deliver(GoogleCloudMessaging gcm, Object obj) throws Exception {
        Message msg = Message.obtain();
        msg.obj = obj;
        gcm.messenger.send(msg);
        // The send only queues the message for the main looper's handler, so idling the looper
        // runs it before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messagesAreRoutedByTheirIntent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(app);

        Intent registration = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        deliver(gcm, registration);
        assertSame(registration, gcm.zzai.poll());

        deliver(gcm, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("k", "v"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        assertEquals("com.google.android.c2dm.intent.RECEIVE", broadcasts.get(0).getAction());
        assertEquals(app.getPackageName(), broadcasts.get(0).getPackage());

        // A plain string leaves zzai empty and the broadcast count at 1, the one from the receive
        // intent.
        deliver(gcm, "not an intent");
        assertTrue(gcm.zzai.isEmpty());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }
}
