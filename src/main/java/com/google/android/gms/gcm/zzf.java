package com.google.android.gms.gcm;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

final class zzf extends com.google.android.gms.internal.gcm.zzj {
    private final GoogleCloudMessaging zzak;

    zzf(GoogleCloudMessaging cloudMessaging, Looper looper) {
        super(looper);
        this.zzak = cloudMessaging;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null || !(msg.obj instanceof Intent)) {
            Log.w("GCM", "Dropping invalid message");
            return;
        }
        Intent intent = (Intent) msg.obj;
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            this.zzak.zzai.add(intent);
        } else if (!GoogleCloudMessaging.access$2300(this.zzak, intent)) {
            intent.setPackage(this.zzak.zzl.getPackageName());
            this.zzak.zzl.sendBroadcast(intent);
        }
    }
}
