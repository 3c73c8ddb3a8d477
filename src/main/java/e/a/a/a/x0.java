package e.a.a.a;

import com.google.android.gms.internal.play_billing.zza;

/**
 * Logs the stored exception, then reports z.l and the saved string to the listener in c.
 */
public final class x0 implements Runnable {
    public final Exception b;
    public final i_2 c;
    public final String d;

    public x0(d_2 billingClient, Exception exc, i_2 consumeResponseListener, String str) {
        this.b = exc;
        this.c = consumeResponseListener;
        this.d = str;
    }

    @Override
    public final void run() {
        String valueOf = String.valueOf(this.b);
        // The extra 30 is exactly the length of the prefix. String.valueOf also turns a null
        // exception into "null".
        zza.zzb("BillingClient", new StringBuilder(valueOf.length() + 30).append("Error consuming purchase; ex: ").append(valueOf).toString());
        this.c.a(z.l, this.d);
    }
}
