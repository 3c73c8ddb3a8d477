package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Calls zzg with the stored API version, this app's package name, b() of the request, the string
 * and the bundle.
 */
public final class y0 implements Callable<Object> {
    public final int a;
    public final d_2 e_4;
    public final Bundle d;
    public final String c;
    public final l b;

    public y0(d_2 billingClient, int apiVersion, l request, String str, f_2 product, Bundle bundle) {
        this.e_4 = billingClient;
        this.a = apiVersion;
        this.b = request;
        this.c = str;
        this.d = bundle;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The fifth argument is always null.
        return d_2.b(this.e_4).zzg(this.a, d_2.a(this.e_4).getPackageName(), this.b.b(), this.c, null, this.d);
    }
}
