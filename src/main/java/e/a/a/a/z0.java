package e.a.a.a;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class z0 implements Callable<Object> {
    public final d_2 c;
    public final f_2 a;
    public final l b;

    public z0(d_2 billingClient, f_2 product, l request) {
        this.c = billingClient;
        this.a = product;
        this.b = request;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The version is fixed at 5 and the type at "subs". The single product value becomes a
        // one-element list.
        return d_2.b(this.c).zzf(5, d_2.a(this.c).getPackageName(), Arrays.asList(this.a.a()), this.b.b(), "subs", null);
    }
}
