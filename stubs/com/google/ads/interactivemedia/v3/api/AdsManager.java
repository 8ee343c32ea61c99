/*
 * Stand-in for the Google IMA SDK (not on a registry these machines reach): the ads manager of one loaded ad.
 * init raises LOADED; start plays the ad: CONTENT_PAUSE_REQUESTED, then CONTENT_RESUME_REQUESTED
 * and ALL_ADS_COMPLETED, each on the main looper. While paused, the ad does not go on.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class AdsManager {
    private final VideoAdPlayer player;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
    private final ArrayDeque<AdEvent.AdEventType> pending = new ArrayDeque<>();
    private boolean paused;
    private boolean scheduled;

    AdsManager(VideoAdPlayer player) {
        this.player = player;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void init() {
        pending.add(AdEvent.AdEventType.LOADED);
        advance();
    }

    public void start() {
        player.play();
        pending.add(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        pending.add(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        pending.add(AdEvent.AdEventType.ALL_ADS_COMPLETED);
        advance();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        advance();
    }

    public void destroy() {
        player.stop();
        pending.clear();
        eventListeners.clear();
        errorListeners.clear();
    }

    /** Posts the next event, unless it is posted already: one event a turn of the main looper. */
    private void advance() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        main.post(() -> {
            scheduled = false;
            if (paused || pending.isEmpty()) {
                return;
            }
            AdEvent.AdEventType type = pending.poll();
            if (type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
                player.stop();
            }
            AdEvent event = new AdEvent(type);
            for (AdEvent.AdEventListener l : new ArrayList<>(eventListeners)) {
                l.onAdEvent(event);
            }
            advance();
        });
    }
}
