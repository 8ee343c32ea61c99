package ir.tapsell.sdk.models.base;

import ir.tapsell.sdk.models.ad.NativeMedia;

/**
 * A native ad with a primary and a secondary media asset.
 */
public abstract class NativeAdBase extends SingleAssetNativeAdBase {
    /**
     * Comes on top of the primary media kept by SingleAssetNativeAdBase.
     */
    private NativeMedia secondaryMedia;

    public NativeMedia getSecondaryMedia() {
        return secondaryMedia;
    }

    public void setSecondaryMedia(NativeMedia secondaryMedia) {
        this.secondaryMedia = secondaryMedia;
    }
}
