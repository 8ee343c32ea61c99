/*
 * Stand-in for the Tapsell ad service's request listener.
 */
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(String adId);

    void onError(String message);
}
