/*
 * Stand-in for the Tapsell ad service's native video load listener.
 */
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdLoadListener {
    void onRequestFilled(TapsellNativeVideoAd ad);

    void onNoNetwork();

    void onNoAdAvailable();

    void onError(String message);
}
