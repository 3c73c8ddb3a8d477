package com.galbedex.dnschanger.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galbedex.dnschanger.DNSChangerApp;
import com.galbedex.dnschanger.DNSChangerMainConsentActivity;
import com.galbedex.dnschanger.R;

/**
 * Lock screen that MainActivity.onStart opens while the PIN is enabled. The PIN that DNSChangerApp
 * holds unlocks the app and opens the main window again; any other entry is refused.
 */
public class PinActivity extends AppCompatActivity {

    public EditText pinInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        pinInput = findViewById(R.id.edtPin);
        Button submitButton = findViewById(R.id.btPinSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pin = pinInput.getText().toString();
                if (!pin.equals(DNSChangerApp.getPin())) {
                    pinInput.setError(getString(R.string.wrong_pin));
                    return;
                }
                DNSChangerApp.setPinUnlocked(true);
                startActivity(new Intent(PinActivity.this, DNSChangerMainConsentActivity.class));
                finish();
            }
        });
    }
}
