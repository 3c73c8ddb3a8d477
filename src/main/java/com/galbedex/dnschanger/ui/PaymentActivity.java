/*
 * Screen that UpdateToProActivity opens after a buy returns OK; it only inflates activity_payment
 * and has no logic.
 */
package com.galbedex.dnschanger.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbedex.dnschanger.R;

/**
 * Shows that the pro version is active.
 */
public class PaymentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
    }
}
