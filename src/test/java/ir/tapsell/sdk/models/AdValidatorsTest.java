/*
 * Checks which ad models pass their validators' isValid checks. interstitial builds a
 * VideoBannerAdValidator with HTML content and attaches InterstitialMedia only when a status or
 * source is given. fill gives a single-asset native ad its ids, title and native type, and install
 * info and primary media on request. Each test changes one input at a time from a valid ad and
 * asserts the outcome.
 */
package ir.tapsell.sdk.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ir.tapsell.sdk.models.ad.InstallInfo;
import ir.tapsell.sdk.models.ad.InterstitialMedia;
import ir.tapsell.sdk.models.ad.NativeMedia;
import ir.tapsell.sdk.models.base.SingleAssetNativeAdBase;
import ir.tapsell.sdk.models.validation.ContentAdValidator;
import ir.tapsell.sdk.models.validation.ContentOrInstallAdValidator;
import ir.tapsell.sdk.models.validation.VideoBannerAdValidator;

import org.junit.Test;

public class AdValidatorsTest {

    /**
     * Passing null for both status and source leaves the ad with no media at all, which differs
     * from media holding nulls.
     */
    private static VideoBannerAdValidator interstitial(AdType type, Integer status, String source) {
        VideoBannerAdValidator ad = new VideoBannerAdValidator();
        ad.setAdType(type);
        ad.setContent("<html/>");
        if (status != null || source != null) {
            InterstitialMedia media = new InterstitialMedia();
            media.setStatus(status);
            media.setSource(source);
            ad.setMedia(media);
        }
        return ad;
    }

    /**
     * Generic so one setup serves both native validators; ids and title are always set, so a test
     * that wants one missing clears it afterwards, as noTitle does.
     */
    private static <T extends SingleAssetNativeAdBase> T fill(T ad, NativeAdType type, boolean installInfo, boolean primary) {
        ad.setSuggestionId("s1");
        ad.setAdId("a1");
        ad.setTitle("title");
        ad.setNativeAdType(type);
        if (installInfo) {
            ad.setInstallInfo(new InstallInfo());
        }
        if (primary) {
            ad.setPrimaryMedia(new NativeMedia());
        }
        return ad;
    }

    @Test
    public void videoBannerValidator() {
        // Video ad types pass only with media whose status is 1 and whose source is set; status 2,
        // a null status, a null source or no media all fail.
        assertTrue(interstitial(AdType.REWARDED_VIDEO, 1, "v.mp4").isValid());
        assertTrue(interstitial(AdType.INTERSTITIAL_VIDEO, 1, "v.mp4").isValid());
        assertFalse(interstitial(AdType.INTERSTITIAL_VIDEO, 2, "v.mp4").isValid());
        assertFalse(interstitial(AdType.INTERSTITIAL_VIDEO, null, "v.mp4").isValid());
        assertFalse(interstitial(AdType.INTERSTITIAL_VIDEO, 1, null).isValid());
        assertFalse(interstitial(AdType.REWARDED_VIDEO, null, null).isValid());
        // A banner interstitial needs no media, but NATIVE_BANNER and a null type are rejected
        // even with good video media, by isValidBannerOrVideo as well.
        assertTrue(interstitial(AdType.INTERSTITIAL_BANNER, null, null).isValid());
        assertFalse(interstitial(AdType.NATIVE_BANNER, 1, "v.mp4").isValid());
        assertFalse(interstitial(null, 1, "v.mp4").isValid());
        assertFalse(interstitial(null, 1, "v.mp4").isValidBannerOrVideo());
        // The otherwise valid banner fails once its content is null.
        VideoBannerAdValidator noContent = interstitial(AdType.INTERSTITIAL_BANNER, null, null);
        noContent.setContent(null);
        assertFalse(noContent.isValid());
    }

    @Test
    public void contentOrInstallValidator() {
        // CONTENT needs some media and INSTALL additionally needs install info; secondary media
        // alone is enough, and a null native type fails.
        assertTrue(fill(new ContentOrInstallAdValidator(), NativeAdType.CONTENT, false, true).isValid());
        assertFalse(fill(new ContentOrInstallAdValidator(), NativeAdType.INSTALL, false, true).isValid());
        assertTrue(fill(new ContentOrInstallAdValidator(), NativeAdType.INSTALL, true, true).isValid());
        assertFalse(fill(new ContentOrInstallAdValidator(), NativeAdType.CONTENT, false, false).isValid());
        ContentOrInstallAdValidator secondaryOnly = fill(new ContentOrInstallAdValidator(), NativeAdType.CONTENT, false, false);
        secondaryOnly.setSecondaryMedia(new NativeMedia());
        assertTrue(secondaryOnly.isValid());
        assertFalse(fill(new ContentOrInstallAdValidator(), null, false, true).isValid());
    }

    @Test
    public void contentValidator() {
        // Same media and install-info rules as ContentOrInstallAdValidator, including accepting
        // INSTALL with install info, and a null title also fails.
        assertTrue(fill(new ContentAdValidator(), NativeAdType.CONTENT, false, true).isValid());
        assertFalse(fill(new ContentAdValidator(), NativeAdType.INSTALL, false, true).isValid());
        assertTrue(fill(new ContentAdValidator(), NativeAdType.INSTALL, true, true).isValid());
        assertFalse(fill(new ContentAdValidator(), NativeAdType.CONTENT, false, false).isValid());
        ContentAdValidator noTitle = fill(new ContentAdValidator(), NativeAdType.CONTENT, false, true);
        noTitle.setTitle(null);
        assertFalse(noTitle.isValid());
    }
}
