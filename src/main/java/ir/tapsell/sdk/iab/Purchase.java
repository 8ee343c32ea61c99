/*
 * Parses one owned purchase from the store's JSON and keeps beside it the item type and signature
 * passed in; InventoryQuery keys purchases by the productId read here.
 */
package ir.tapsell.sdk.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item the user owns, as the store's JSON describes it.
 */
public class Purchase {
    String itemType;
    String orderId;
    String packageName;
    String productId;
    String purchaseToken;
    String signature;

    public Purchase(String itemType, String json, String signature) throws JSONException {
        // Malformed JSON throws JSONException here, while a missing key does not throw, since
        // every field is read with optString.
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.orderId = o.optString("orderId");
        this.packageName = o.optString("packageName");
        this.productId = o.optString("productId");
        this.purchaseToken = o.optString("purchaseToken");
        this.signature = signature;
    }
}
