/*
 * Validates an interstitial ad by its type: isValid first requires content and an ad type, then
 * isValidBannerOrVideo applies the rule for that type.
 */
package ir.tapsell.sdk.models.validation;

import ir.tapsell.sdk.models.AdType;
import ir.tapsell.sdk.models.base.InterstitialAdBase;

import java.io.Serializable;

public class VideoBannerAdValidator extends InterstitialAdBase implements Serializable {

    @Override
    public boolean isValid() {
        return getContent() != null && getAdType() != null && isValidBannerOrVideo();
    }

    public boolean isValidBannerOrVideo() {
        if (getAdType() != null) {
            if (getAdType() == AdType.INTERSTITIAL_VIDEO || getAdType() == AdType.REWARDED_VIDEO) {
                // Both video types need media whose status equals 1 and whose source is set. The
                // null check on status comes first so that comparing it to 1 never unboxes null.
                return getMedia() != null && getContent() != null && getMedia().getStatus() != null
                        && getMedia().getStatus() == 1 && getMedia().getSource() != null;
            } else if (getAdType() == AdType.INTERSTITIAL_BANNER) {
                return getContent() != null;
            } else {
                // Any other ad type is rejected.
                return false;
            }
        } else {
            return false;
        }
    }
}
