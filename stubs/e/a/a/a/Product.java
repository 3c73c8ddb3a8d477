// Stand-in for the Play billing client that answers unpaid: a product, known by its id.
package e.a.a.a;

public final class Product {
    private final String productId;

    public Product(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
