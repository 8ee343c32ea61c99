/*
 * Validates a single-asset native ad. It requires suggestion and ad ids, a title and a primary
 * media, plus a native type that is either content, or install with install info present.
 */
package ir.tapsell.sdk.models.validation;

import ir.tapsell.sdk.models.base.SingleAssetNativeAdBase;

import java.io.Serializable;

public class ContentAdValidator extends SingleAssetNativeAdBase implements Serializable {

    @Override
    public boolean isValid() {
        return getSuggestionId() != null && getAdId() != null && isValidContent();
    }

    public boolean isValidContent() {
        return getTitle() != null && getAdId() != null && getSuggestionId() != null && getNativeAdType() != null &&
                (getNativeAdType() == ir.tapsell.sdk.models.NativeAdType.CONTENT || (getNativeAdType() == ir.tapsell.sdk.models.NativeAdType.INSTALL && getInstallInfo() != null)) &&
                getPrimaryMedia() != null;
    }

}
