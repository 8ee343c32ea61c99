package ir.tapsell.sdk.iab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a refresh learnt from the store: the owned purchases and the SKU details, keyed by product id.
 */
public class InventoryQuery {
    Map<String, Purchase> purchases = new HashMap<>();
    Map<String, SkuDetails> skus = new HashMap<>();

    public void addPurchase(Purchase purchase) {
        // Keyed by product id, so a later purchase with the same id replaces the earlier one.
        purchases.put(purchase.productId, purchase);
    }

    public void addSku(SkuDetails details) {
        skus.put(details.productId, details);
    }

    /** The product ids of the owned purchases of the given item type. */
    public List<String> getSkuIds(String itemType) {
        List<String> ids = new ArrayList<>();
        // HashMap order, so the returned ids come in no fixed order.
        for (Purchase p : purchases.values()) {
            // Every stored purchase needs a non-null itemType, or this comparison throws.
            if (p.itemType.equals(itemType)) {
                ids.add(p.productId);
            }
        }
        return ids;
    }
}
