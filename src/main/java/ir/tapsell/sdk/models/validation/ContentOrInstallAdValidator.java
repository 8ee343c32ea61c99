/*
 * Validates a native ad. It requires suggestion and ad ids, a title and a native type that is
 * content, or install with install info, and at least one of primary or secondary media.
 */
package ir.tapsell.sdk.models.validation;

import ir.tapsell.sdk.models.base.NativeAdBase;

import java.io.Serializable;

public class ContentOrInstallAdValidator extends NativeAdBase implements Serializable {
    @Override
    public boolean isValid() {
        return getSuggestionId() != null && getAdId() != null && isValidContentOrInstall();
    }

    public boolean isValidContentOrInstall() {
        return getTitle() != null && getAdId() != null && getSuggestionId() != null && getNativeAdType() != null &&
                (getNativeAdType() == ir.tapsell.sdk.models.NativeAdType.CONTENT || (getNativeAdType() == ir.tapsell.sdk.models.NativeAdType.INSTALL && getInstallInfo() != null)) &&
                (getPrimaryMedia() != null || getSecondaryMedia() != null);
    }
}
