/*
 * Stand-in for the Tapsell ad service's banner events.
 */
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onNoNetwork();

    void onNoAdAvailable();

    void onHideBannerView();

    void onError(String message);
}
