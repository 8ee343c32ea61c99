/*
 * Stand-in for Firebase Cloud Messaging (not on a registry these machines reach): send logs each
 * upstream message it is given under the tag "FirebaseMessaging"; getToken hands out a fresh token.
 */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void send(RemoteMessage message) {
        Log.i("FirebaseMessaging", "send " + message);
    }

    /**
     * A new token on each call, unlike Firebase's lasting token.
     */
    public String getToken() {
        return UUID.randomUUID().toString();
    }
}
