/*
 * Stand-in for the Tapsell ad server's web services (part of the ad service, not rebuilt): the
 * inventory endpoint logs the report it is sent, under the tag "WebServices", and answers success.
 */
package ir.tapsell.sdk.network.remote;

import android.util.Log;

import ir.tapsell.sdk.models.requests.InventoryRequest;
import ir.tapsell.sdk.models.responses.ErrorModel;
import ir.tapsell.sdk.network.ResponseCallback;

public class WebServices {
    public static void sendInventory(InventoryRequest request, ResponseCallback<Void, ErrorModel> callback) {
        Log.i("WebServices", "sendInventory " + request);
        callback.onSuccess(null, null);
    }
}
