/*
 * Stand-in for Google Play services' GCM library (not on a registry these machines reach): its
 * internal Handler base, a Handler on a given Looper.
 */
package com.google.android.gms.internal.gcm;

import android.os.Handler;
import android.os.Looper;

public class zzj extends Handler {
    public zzj(Looper looper) {
        super(looper);
    }
}
