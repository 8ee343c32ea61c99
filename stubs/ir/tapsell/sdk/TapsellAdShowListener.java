/*
 * Stand-in for the Tapsell ad service's show listener.
 */
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened();

    void onClosed();

    void onRewarded(boolean completed);

    void onError(String message);
}
