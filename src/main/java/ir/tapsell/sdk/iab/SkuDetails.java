/*
 * Parses the store's JSON description of one product into strings and keeps the caller's item type
 * beside them; InventoryQuery keys these by productId.
 */
package ir.tapsell.sdk.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store's description of one product, from its JSON.
 */
public class SkuDetails {
    String itemType;
    String productId;
    String type;
    String price;
    String title;
    String description;

    public SkuDetails(String itemType, String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    /**
     * Prints only id, title and price, e.g. "SkuDetails: p1 Gold 100".
     */
    @Override
    public String toString() {
        return "SkuDetails: " + productId + " " + title + " " + price;
    }
}
