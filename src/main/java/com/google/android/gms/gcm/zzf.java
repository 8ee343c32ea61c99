/*
 * Handler on the given looper that routes Intents posted to it. Registration intents are added to
 * cloudMessaging.zzai. Any other intent is broadcast to the package of zzl, unless
 * GoogleCloudMessaging.access$2300 returns true for it. Messages that carry no Intent are logged
 * and dropped.
 */
package com.google.android.gms.gcm;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class zzf extends com.google.android.gms.internal.gcm.zzj {
    private final GoogleCloudMessaging cloudMessaging;

    zzf(GoogleCloudMessaging cloudMessaging, Looper looper) {
        super(looper);
        this.cloudMessaging = cloudMessaging;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null || !(msg.obj instanceof Intent)) {
            Log.w("GCM", "Dropping invalid message");
            return;
        }
        Intent intent = (Intent) msg.obj;
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            this.cloudMessaging.zzai.add(intent);
        } else if (!GoogleCloudMessaging.access$2300(this.cloudMessaging, intent)) {
            // Limits the broadcast to receivers in that single package.
            intent.setPackage(this.cloudMessaging.zzl.getPackageName());
            this.cloudMessaging.zzl.sendBroadcast(intent);
        }
    }
}
