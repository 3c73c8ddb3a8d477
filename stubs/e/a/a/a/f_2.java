// Stand-in for the Play billing client that answers unpaid: a product, known by its id.
package e.a.a.a;

public final class f_2 {
    private final String productId;

    public f_2(String productId) {
        this.productId = productId;
    }

    public String a() {
        return productId;
    }
}
