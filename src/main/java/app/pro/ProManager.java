package app.pro;

import android.content.Context;

import billing.pro.PurchaseChecker;

/**
 * Answers whether the pro version (no ads) is bought, from PurchaseChecker.
 */
public class ProManager {
    public static ProManager instance;

    public static ProManager getInstance() {
        if (instance == null) {
            instance = new ProManager();
        }
        return instance;
    }

    // PurchaseChecker already holds the application context from DNSChangerApp.
    public boolean isPro(Context context) {
        return PurchaseChecker.getInstance().isPurchased();
    }
}
