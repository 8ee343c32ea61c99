/*
 * Stand-in for the Tapsell ad service's native ad request callback.
 */
package ir.tapsell.sdk;

public interface AdRequestCallback {
    void onResponse(String[] adIds);

    void onFailed(String message);
}
