package e.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Calls getBuyIntent with the stored API version, this app's package name, the request's SKU, the
 * type and the extra parameters.
 */
public final class y0 implements Callable<Object> {
    public final int apiVersion;
    public final BillingClient billingClient;
    public final Bundle extraParams;
    public final String type;
    public final SkuRequest request;

    public y0(BillingClient billingClient, int apiVersion, SkuRequest request, String type, Product product, Bundle extraParams) {
        this.billingClient = billingClient;
        this.apiVersion = apiVersion;
        this.request = request;
        this.type = type;
        this.extraParams = extraParams;
    }

    @Override
    public final Object call() throws Exception {
        // The fifth argument is always null.
        return BillingClient.getService(this.billingClient).getBuyIntent(this.apiVersion, BillingClient.getContext(this.billingClient).getPackageName(), this.request.getSku(), this.type, null, this.extraParams);
    }
}
