/*
 * Stand-in for the Google IMA SDK (not on a registry these machines reach): the loader. A request with a tag loads
 * an ads manager; an empty tag raises an ad error. Answers come on the main looper.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final AdDisplayContainer container;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.adTagUrl == null || request.adTagUrl.isEmpty()) {
                AdErrorEvent event = new AdErrorEvent(new AdError("The ad tag is empty"));
                for (AdErrorEvent.AdErrorListener l : errorListeners) {
                    l.onAdError(event);
                }
                return;
            }
            AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(container.player));
            for (AdsLoadedListener l : loadedListeners) {
                l.onAdsManagerLoaded(event);
            }
        });
    }

    /** The content has ended; the stand-in has no post-roll ads to play. */
    public void contentComplete() {
    }
}
