package billing.pro;

import android.content.Context;
import android.content.SharedPreferences;

import e.a.a.a.BillingClient;

/**
 * Knows whether the SKU is bought. It asks the billing client at most once per check interval and
 * records the time of that query and, when the SKU is owned, the time of the purchase seen; a
 * recorded purchase counts as valid for the validity duration.
 */
public class PurchaseChecker {
    public static final String CHECK_TIME_KEY = "PURCHASE_CHECK_TIME";
    public static final String PURCHASE_TIME_KEY = "PURCHASE_TIME";

    public static PurchaseChecker instance;
    public final Context context;
    public final SharedPreferences prefs;
    public final BillingClient billingClient;
    public String sku;
    public long validityDuration;
    public long checkInterval;

    public PurchaseChecker(Context context, String storeName) {
        this.context = context;
        this.prefs = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
        this.billingClient = new BillingClient(context);
    }

    // Every call replaces the instance, so it always holds the latest application context.
    public static PurchaseChecker init(Context context, String storeName) {
        instance = new PurchaseChecker(context, storeName);
        return instance;
    }

    public static PurchaseChecker getInstance() {
        if (instance == null)
            throw new RuntimeException("You have to call PurchaseChecker.init(applicationContext, storeName) first!!!");
        return instance;
    }

    public PurchaseChecker setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public PurchaseChecker setValidityDuration(long validityDuration) {
        this.validityDuration = validityDuration;
        return this;
    }

    public PurchaseChecker setCheckInterval(long checkInterval) {
        this.checkInterval = checkInterval;
        return this;
    }

    public String getSku() {
        return sku;
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public boolean isPurchased() {
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(CHECK_TIME_KEY, 0) >= checkInterval) {
            boolean owned = BillingClient.getService(billingClient).isOwned(context.getPackageName(), sku);
            SharedPreferences.Editor editor = prefs.edit().putLong(CHECK_TIME_KEY, now);
            if (owned) {
                editor.putLong(PURCHASE_TIME_KEY, now);
            } else {
                editor.remove(PURCHASE_TIME_KEY);
            }
            editor.apply();
        }
        long purchaseTime = prefs.getLong(PURCHASE_TIME_KEY, 0);
        return purchaseTime != 0 && now - purchaseTime < validityDuration;
    }

    // A completed buy counts as a purchase seen now.
    public void recordPurchase() {
        prefs.edit().putLong(PURCHASE_TIME_KEY, System.currentTimeMillis()).apply();
    }
}
