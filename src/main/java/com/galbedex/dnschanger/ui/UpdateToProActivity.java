/*
 * Pro purchase screen. A tap on the buy button sends one billing request for PurchaseChecker's SKU
 * straight from the click handler and reads the response code from the reply. An OK code records
 * the purchase locally and replaces this screen with PaymentActivity. Any other code or any
 * exception keeps the screen open with a not-completed message.
 */
package com.galbedex.dnschanger.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbedex.dnschanger.R;

import billing.pro.PurchaseChecker;
import e.a.a.a.BillingClient;
import e.a.a.a.Product;
import e.a.a.a.SkuRequest;
import e.a.a.a.y0;

/**
 * Offers the purchase of the pro SKU. Buy sends the buy request to the billing service; when it
 * does not complete, the screen says so.
 */
public class UpdateToProActivity extends AppCompatActivity {
    public static final int API_VERSION = 5;

    public TextView purchaseStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_to_pro);
        purchaseStatus = findViewById(R.id.purchaseStatus);
        findViewById(R.id.buyButton).setOnClickListener(v -> buy());
    }

    public void buy() {
        PurchaseChecker checker = PurchaseChecker.getInstance();
        String sku = checker.getSku();
        int responseCode;
        try {
            Bundle answer = (Bundle) new y0(checker.getBillingClient(), API_VERSION, new SkuRequest(sku), "inapp", new Product(sku), new Bundle()).call();
            // A reply without a response code counts as unavailable, the same as a thrown
            // exception.
            responseCode = answer.getInt(BillingClient.RESPONSE_CODE, BillingClient.BILLING_UNAVAILABLE);
        } catch (Exception e) {
            responseCode = BillingClient.BILLING_UNAVAILABLE;
        }
        if (responseCode == BillingClient.OK) {
            // The stamped time lets isPurchased report pro until the validity duration runs out or
            // a later interval query finds the SKU not owned.
            checker.recordPurchase();
            startActivity(new Intent(this, PaymentActivity.class));
            finish();
        } else {
            purchaseStatus.setText(R.string.purchase_not_completed);
        }
    }
}
