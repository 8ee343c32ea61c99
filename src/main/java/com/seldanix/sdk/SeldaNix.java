/*
 * Hands out Firebase Messaging only when Preferences gives a non-empty sender id; otherwise it
 * throws SeldaNixException.
 */
package com.seldanix.sdk;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

public final class SeldaNix {
    private SeldaNix() {
    }

    /** Firebase Messaging, once the app has given its sender id. */
    public static FirebaseMessaging getFirebaseMessaging(Context context, Preferences preferences) throws SeldaNixException {
        String senderId = preferences.getSenderId();
        if (senderId == null || senderId.isEmpty()) {
            throw new SeldaNixException("No sender id is set");
        }
        // The sender id is only checked here, not passed to Firebase.
        return FirebaseMessaging.getInstance();
    }
}
