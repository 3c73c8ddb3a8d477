/*
 * Callable that asks the billing service, reached through BillingClient's static accessors, for
 * subscription SKU details of one product.
 */
package e.a.a.a;

import java.util.Arrays;
import java.util.concurrent.Callable;

public final class z0 implements Callable<Object> {
    public final BillingClient billingClient;
    public final Product product;
    public final SkuRequest request;

    public z0(BillingClient billingClient, Product product, SkuRequest request) {
        this.billingClient = billingClient;
        this.product = product;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        // Passes API version 5, this app's package name, a one-element list holding the product
        // id, the request's SKU, the type "subs" and null.
        return BillingClient.getService(this.billingClient).getSkuDetails(5, BillingClient.getContext(this.billingClient).getPackageName(), Arrays.asList(this.product.getProductId()), this.request.getSku(), "subs", null);
    }
}
