// Stand-in for the Play billing client that answers unpaid: the consume listener.
package e.a.a.a;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
