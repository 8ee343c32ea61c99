package com.seldanix.sdk.core.device;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.seldanix.sdk.Preferences;

/**
 * Takes a fresh token from Firebase and keeps it as the instance id.
 */
public class TokenResetter implements Runnable {
    private final Context context;

    public TokenResetter(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Preferences.getInstance(context).setInstanceId(FirebaseMessaging.getInstance().getToken());
        // The token state is set only after the instance id has been written.
        Preferences.setTokenState(context, 1);
    }
}
