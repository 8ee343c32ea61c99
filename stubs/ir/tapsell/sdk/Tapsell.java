/*
 * Stand-in for the Tapsell ad service's SDK entry point (an ad service, so not rebuilt): it answers
 * from its input. A request for a zone is filled with an ad id made from the zone, an empty zone gets
 * the error callback, and showing an ad runs opened, rewarded and closed in that order. Answers come
 * on the main looper.
 */
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ir.tapsell.sdk.iab.IabManager;

public class Tapsell {
    private static boolean debugMode;
    private static int adCount;
    private static Application reportingApp;

    /** Starts the SDK for the application, in-app purchase reporting with it once per application. */
    public static void initialize(Context context, String appKey) {
        Log.i("Tapsell", "initialized with app key " + appKey);
        Application app = (Application) context.getApplicationContext();
        if (app != reportingApp) {
            reportingApp = app;
            new IabManager(app);
        }
    }

    public static void setDebugMode(Context context, boolean debug) {
        debugMode = debug;
    }

    static void log(String message) {
        if (debugMode) {
            Log.d("Tapsell", message);
        }
    }

    /** An ad id made from the zone, or null for an empty zone. */
    public static String newAdId(String zoneId) {
        if (zoneId == null || zoneId.isEmpty()) {
            return null;
        }
        return zoneId + "-ad-" + (++adCount);
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        final String adId = newAdId(zoneId);
        log("request for zone " + zoneId + ", cache type " + options.getCacheType());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adId == null) {
                listener.onError("zone id is empty");
            } else {
                listener.onAdAvailable(adId);
            }
        });
    }

    public static void showAd(Context context, String zoneId, final String adId, TapsellShowOptions options,
                              final TapsellAdShowListener listener) {
        log("show ad " + adId + " of zone " + zoneId + ", rotation " + options.getRotationMode());
        Handler main = new Handler(Looper.getMainLooper());
        if (adId == null) {
            main.post(() -> listener.onError("no ad is available to show"));
            return;
        }
        main.post(() -> listener.onOpened());
        main.post(() -> listener.onRewarded(true));
        main.post(() -> listener.onClosed());
    }

    /** The VAST tag of a zone; empty for an empty zone. */
    public static String getVastTag(String zoneId) {
        return zoneId == null || zoneId.isEmpty() ? "" : "tapsell-vast:" + zoneId;
    }
}
