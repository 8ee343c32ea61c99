/*
 * Stand-in for Google Play services' GoogleCloudMessaging (not on a registry these machines reach).
 * Its instance keeps the app's context (zzl) and a queue of registration replies (zzai), and puts
 * the project's zzf on the main looper behind a Messenger, through which Play services delivers
 * messages to the library.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Messenger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    final Context zzl;
    final BlockingQueue<Intent> zzai = new LinkedBlockingQueue<>();
    final Messenger messenger;

    private GoogleCloudMessaging(Context context) {
        this.zzl = context.getApplicationContext();
        this.messenger = new Messenger(new zzf(this, Looper.getMainLooper()));
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /**
     * Whether the library takes the intent as the answer to an operation of its own; the stand-in
     * starts none, so it takes none.
     */
    static boolean access$2300(GoogleCloudMessaging gcm, Intent intent) {
        return false;
    }
}
