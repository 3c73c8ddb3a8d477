package com.galbedex.dnschanger.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galbedex.dnschanger.R;

import billing.pro.PurchaseChecker;
import e.a.a.a.d_2;
import e.a.a.a.f_2;
import e.a.a.a.l;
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
        purchaseStatus = (TextView) findViewById(R.id.purchaseStatus);
        findViewById(R.id.buyButton).setOnClickListener(v -> buy());
    }

    public void buy() {
        PurchaseChecker checker = PurchaseChecker.getInstance();
        String sku = checker.getSku();
        int responseCode;
        try {
            Bundle answer = (Bundle) new y0(checker.getBillingClient(), API_VERSION, new l(sku), "inapp", new f_2(sku), new Bundle()).call();
            responseCode = answer.getInt(d_2.RESPONSE_CODE, d_2.BILLING_UNAVAILABLE);
        } catch (Exception e) {
            responseCode = d_2.BILLING_UNAVAILABLE;
        }
        if (responseCode == d_2.OK) {
            checker.recordPurchase();
            startActivity(new Intent(this, PaymentActivity.class));
            finish();
        } else {
            purchaseStatus.setText(R.string.purchase_not_completed);
        }
    }
}
