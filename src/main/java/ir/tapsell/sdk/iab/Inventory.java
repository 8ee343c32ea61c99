package ir.tapsell.sdk.iab;

import java.util.ArrayList;
import java.util.List;

/**
 * The products the user owns, as they are sent to the ad server.
 */
public class Inventory {
    private final List<Product> products = new ArrayList<>();

    public void addProduct(Product product) {
        products.add(product);
    }

    @Override
    public String toString() {
        // Appends the list's own text after the word, so an empty inventory prints as
        // "Inventory[]".
        return "Inventory" + products;
    }
}
