/*
 * Keeps a serializable full-screen ad's AdType, content text and InterstitialMedia behind plain
 * getters and setters, and leaves each subclass to say through isValid whether the ad can be used.
 */
package ir.tapsell.sdk.models.base;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.ad.InterstitialMedia;

import java.io.Serializable;

/**
 * A full-screen ad: its type, its content (the page shown) and its video.
 */
public abstract class InterstitialAdBase implements Serializable {
    private AdType adType;
    private String content;
    /**
     * InterstitialMedia implements Serializable, which a field of this serializable class needs.
     */
    private InterstitialMedia media;

    public abstract boolean isValid();

    public AdType getAdType() {
        return adType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public InterstitialMedia getMedia() {
        return media;
    }

    public void setMedia(InterstitialMedia media) {
        this.media = media;
    }
}
