/*
 * Stand-in for the Tapsell ad service's native video completion listener.
 */
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdCompletionListener {
    void onAdShowFinished(String zoneId);
}
