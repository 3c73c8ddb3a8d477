// Stand-in for the Play billing client that answers unpaid: a request for one SKU.
package e.a.a.a;

public final class l {
    private final String sku;

    public l(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
