/*
 * Stand-in for the Tapsell ad service's native video ad: added to a parent, it inflates its template
 * there and writes the ad into the template's title; a video that starts on screen then finishes
 * and tells the completion listener.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TapsellNativeVideoAd {
    private final Context context;
    private final int template;
    private final String zoneId;
    private final String adId;
    private final boolean autoStart;
    private TapsellNativeVideoAdCompletionListener completionListener;

    TapsellNativeVideoAd(Context context, int template, String zoneId, String adId, boolean autoStart) {
        this.context = context;
        this.template = template;
        this.zoneId = zoneId;
        this.adId = adId;
        this.autoStart = autoStart;
    }

    public void setCompletionListener(TapsellNativeVideoAdCompletionListener listener) {
        this.completionListener = listener;
    }

    public void addToParentView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(template, parent, false);
        TapsellNativeBannerManager.setText(view, "tapsell_nativead_title", adId);
        parent.addView(view);
        if (autoStart) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (completionListener != null) {
                    completionListener.onAdShowFinished(zoneId);
                }
            });
        }
    }
}
