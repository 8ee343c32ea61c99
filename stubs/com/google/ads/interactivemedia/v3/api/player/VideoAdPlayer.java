/*
 * Stand-in for the Google IMA SDK (not on a registry these machines reach): the SDK-owned player: a view in the ad
 * container that is shown while an ad plays.
 */
package com.google.ads.interactivemedia.v3.api.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class VideoAdPlayer {
    private final View adView;
    private final ViewGroup container;

    public VideoAdPlayer(Context context, ViewGroup container) {
        this.adView = new View(context);
        this.container = container;
    }

    public void play() {
        if (adView.getParent() == null) {
            container.addView(adView);
        }
    }

    public void stop() {
        container.removeView(adView);
    }
}
