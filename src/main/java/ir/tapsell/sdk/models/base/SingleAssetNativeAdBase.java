/*
 * Holds a serializable native ad's ids, title, NativeAdType, install details and one NativeMedia
 * behind plain getters and setters, and leaves isValid to subclasses; NativeAdBase extends it with
 * a second media asset.
 */
package ir.tapsell.sdk.models.base;

import ir.tapsell.sdk.models.NativeAdType;
import ir.tapsell.sdk.models.ad.InstallInfo;
import ir.tapsell.sdk.models.ad.NativeMedia;

import java.io.Serializable;

/**
 * A native ad with one media asset.
 */
public abstract class SingleAssetNativeAdBase implements Serializable {
    /**
     * Every field is a String, an enum or a Serializable class, so a field added here must keep to
     * those for the ad to stay serializable.
     */
    private String suggestionId;
    private String adId;
    private String title;
    private NativeAdType nativeAdType;
    private InstallInfo installInfo;
    private NativeMedia primaryMedia;

    /**
     * Subclasses decide which of these fields must be set for the ad to count as usable.
     */
    public abstract boolean isValid();

    public String getSuggestionId() {
        return suggestionId;
    }

    public void setSuggestionId(String suggestionId) {
        this.suggestionId = suggestionId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NativeAdType getNativeAdType() {
        return nativeAdType;
    }

    public void setNativeAdType(NativeAdType nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public InstallInfo getInstallInfo() {
        return installInfo;
    }

    public void setInstallInfo(InstallInfo installInfo) {
        this.installInfo = installInfo;
    }

    public NativeMedia getPrimaryMedia() {
        return primaryMedia;
    }

    public void setPrimaryMedia(NativeMedia primaryMedia) {
        this.primaryMedia = primaryMedia;
    }
}
