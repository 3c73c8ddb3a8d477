// Stand-in for the Play billing client that answers unpaid: a request for one SKU.
package e.a.a.a;

public final class SkuRequest {
    private final String sku;

    public SkuRequest(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
