// Stand-in for the Play billing client that answers unpaid: billing results.
package e.a.a.a;

public final class BillingResult {
    /** Error result (response code 6), reported when consuming a purchase fails. */
    public static final BillingResult ERROR = new BillingResult(6);

    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
