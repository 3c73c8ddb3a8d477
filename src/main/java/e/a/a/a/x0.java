package e.a.a.a;

import com.google.android.gms.internal.play_billing.zza;

/**
 * Logs the stored exception, then reports BillingResult.ERROR and the purchase token to the
 * listener.
 */
public final class x0 implements Runnable {
    public final Exception exception;
    public final ConsumeResponseListener listener;
    public final String purchaseToken;

    public x0(BillingClient billingClient, Exception exception, ConsumeResponseListener consumeResponseListener, String purchaseToken) {
        this.exception = exception;
        this.listener = consumeResponseListener;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public final void run() {
        // A null exception is logged as "null".
        zza.zzb("BillingClient", "Error consuming purchase; ex: " + this.exception);
        this.listener.onConsumeResponse(BillingResult.ERROR, this.purchaseToken);
    }
}
