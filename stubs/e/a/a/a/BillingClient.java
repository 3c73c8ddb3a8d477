// Stand-in for the Play billing client that answers unpaid: there is no store here, so a buy never
// completes and the owned query reports nothing owned, unless a test's own call to
// setPaidForTest(true) has set it paid. Nothing in the main code calls setPaidForTest.
package e.a.a.a;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing client: holds the app's Context and the billing service that x0, y0 and z0 call.
 */
public class BillingClient {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;

    private static boolean paid;

    private final Context context;
    private final Service service = new Service();

    public BillingClient(Context context) {
        this.context = context;
    }

    public static Context getContext(BillingClient billingClient) {
        return billingClient.context;
    }

    public static Service getService(BillingClient billingClient) {
        return billingClient.service;
    }

    /** For tests only: makes the service answer paid (true) or unpaid (false, the default). */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** The billing service. */
    public static final class Service {
        /** Buy request: OK when paid, otherwise BILLING_UNAVAILABLE (the purchase did not complete). */
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
            Bundle answer = new Bundle();
            answer.putInt(RESPONSE_CODE, paid ? OK : BILLING_UNAVAILABLE);
            return answer;
        }

        /** Details query: OK with one details entry ("productId type") per asked product. */
        public Bundle getSkuDetails(int apiVersion, String packageName, List<String> productIds, String request, String type, Bundle extraParams) {
            ArrayList<String> details = new ArrayList<>();
            for (String productId : productIds) {
                details.add(productId + " " + type);
            }
            Bundle answer = new Bundle();
            answer.putInt(RESPONSE_CODE, OK);
            answer.putStringArrayList(DETAILS_LIST, details);
            return answer;
        }

        /** Owned purchases query: the SKU is owned only when a test has set paid. */
        public boolean isOwned(String packageName, String sku) {
            return paid;
        }
    }
}
