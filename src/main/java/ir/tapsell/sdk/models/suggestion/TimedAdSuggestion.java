/*
 * Holds one interstitial suggestion with a dismissed flag and a duration, as mutable state set and
 * read through plain accessors. A new holder starts undismissed with a duration of 0.
 */
package ir.tapsell.sdk.models.suggestion;

import ir.tapsell.sdk.models.ad.InterstitialSuggestion;

import java.io.Serializable;

public class TimedAdSuggestion extends AdSuggestionHolder<InterstitialSuggestion> implements Serializable {
    private InterstitialSuggestion adSuggestion;
    private boolean dismissed;
    /**
     * No unit is fixed here; the value is stored and returned unchanged.
     */
    private long duration;

    public TimedAdSuggestion() {
        dismissed = false;
        duration = 0;
    }

    @Override
    public InterstitialSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    @Override
    public void setAdSuggestion(InterstitialSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
