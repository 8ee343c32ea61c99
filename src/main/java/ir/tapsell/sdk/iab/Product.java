/*
 * Collects one owned product's purchase and store fields into a Product through ProductBuilder,
 * and prints every field in toString, which is how each Product shows when an Inventory is turned
 * into text. The builder writes straight into the single Product it owns, so build hands back that
 * same object and not a copy.
 */
package ir.tapsell.sdk.iab;

/**
 * One owned product: the purchase's identity joined with the store's description of it.
 */
public class Product {
    private String orderId;
    private String purchaseToken;
    private String signature;
    private String packageName;
    private String store;
    private String productId;
    private String title;
    private String description;
    private String price;
    private String type;

    @Override
    public String toString() {
        return "Product{store=" + store + ", productId=" + productId + ", orderId=" + orderId
                + ", packageName=" + packageName + ", purchaseToken=" + purchaseToken + ", signature=" + signature
                + ", title=" + title + ", description=" + description + ", price=" + price + ", type=" + type + "}";
    }

    /**
     * Each setter returns the builder so calls can be chained, and a setter never called leaves
     * its field null, which toString prints as "null".
     */
    public static class ProductBuilder {
        private final Product product = new Product();

        public ProductBuilder setOrderId(String orderId) {
            product.orderId = orderId;
            return this;
        }

        public ProductBuilder setPurchaseToken(String purchaseToken) {
            product.purchaseToken = purchaseToken;
            return this;
        }

        public ProductBuilder setSignature(String signature) {
            product.signature = signature;
            return this;
        }

        public ProductBuilder setPackageName(String packageName) {
            product.packageName = packageName;
            return this;
        }

        public ProductBuilder setStore(String store) {
            product.store = store;
            return this;
        }

        public ProductBuilder setProductId(String productId) {
            product.productId = productId;
            return this;
        }

        public ProductBuilder setTitle(String title) {
            product.title = title;
            return this;
        }

        public ProductBuilder setDescription(String description) {
            product.description = description;
            return this;
        }

        public ProductBuilder setPrice(String price) {
            product.price = price;
            return this;
        }

        public ProductBuilder setType(String type) {
            product.type = type;
            return this;
        }

        /**
         * A setter called after build changes the product already returned, and building twice
         * from one builder gives the same instance twice.
         */
        public Product build() {
            return product;
        }
    }
}
