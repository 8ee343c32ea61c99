/*
 * Stand-in for the Tapsell ad service's banner sizes.
 */
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50, BANNER_320x100, BANNER_250x250, BANNER_300x250
}
