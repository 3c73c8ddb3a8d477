/*
 * Main screen that decides whether to show ads and, on request, runs the ad consent flow before
 * loading them. Pro users get the ad views hidden. Other users start the ads SDK and go through
 * showAdsIfNeeded, which shows ads only while the DNS service is not running. Choosing the GDPR
 * menu item resets stored consent and asks for fresh consent info. That answer, or the consent
 * form's result, selects personalized or non-personalized ads, and any failure hides the ad views.
 */
package com.galbedex.dnschanger;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

import ads.fraud.ClickFraudLimit;
import app.main.MainActivity;
import app.settings.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class DNSChangerMainConsentActivity extends MainActivity implements ConsentInfoUpdateListener {

    public ConsentForm consentForm;
    public ConsentInformation consentInformation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isPro()) {
            hideAdViews();
        } else {
            // The initialization callback is empty, so ad loading does not wait for it.
            MobileAds.initialize(DNSChangerMainConsentActivity.this, initializationStatus -> {
            });
            showAdsIfNeeded();
        }
    }

    // The DNS service refreshes its ping timestamp while it is running.
    public final boolean isDnsWorking() {
        // A missing timestamp reads as 0, so a service that never pinged counts as stopped.
        // Example: a ping at 10000 ms seen at 13000 ms gives 3000, under 5000, so it is working;
        // seen at 16000 ms it gives 6000, so it is not.
        long timeDns = DNSChangerApp.getSettings().getAppInfo().getLong("SERVICE_PING_PREFERENCE_KEY", 0);
        return System.currentTimeMillis() - timeDns < 5000;
    }

    public final void showAdsIfNeeded() {

        // When ads are allowed, the click-fraud check runs first and a failed check hides the ads;
        // when they are not allowed, the check is skipped and only the DNS state decides.
        if (isAdsAllowed()) {
            if (ClickFraudLimit.checkClickFraud(this)) {
                if (!isDnsWorking()) {
                    Log.d("DNSChangerMainConsentAc", "onCreate: dns not work, show ads");
                    loadPersonalizedAd();
                } else {
                    Log.d("DNSChangerMainConsentAc", "onCreate: dns work, hide ads");
                    hideAdViews();
                }
            } else {
                hideAdViews();
            }
        } else {
            if (!isDnsWorking()) {
                Log.d("DNSChangerMainConsentAc", "onCreate: dns not work, show ads");
                loadPersonalizedAd();
            } else {
                Log.d("DNSChangerMainConsentAc", "onCreate: dns work, hide ads");
                hideAdViews();
            }
        }
    }

    public void requestConsentInfo() {
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(publisherIds, this);
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // Inside the EEA or at an unknown location, the stored status decides the ad type, with
        // UNKNOWN leading to the form; elsewhere personalized ads load directly. The result is
        // stored under AppConfig.inEeaKey either way.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            DNSChangerApp.getSettings().getAppInfo().putBoolean(AppConfig.inEeaKey,true);
            switch (consentStatus) {
                case NON_PERSONALIZED:
                    loadNonPersonalizedAd();
                    break;
                case PERSONALIZED:
                    loadPersonalizedAd();
                    break;
                case UNKNOWN:
                    showConsentForm();
                    break;
            }
        } else {
            DNSChangerApp.getSettings().getAppInfo().putBoolean(AppConfig.inEeaKey,false);
            loadPersonalizedAd();
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        hideAdViews();
    }

    public void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://app-legal.example/notice.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A malformed URL leaves privacyUrl null, and the ads are hidden instead of showing a
        // form.
        if (privacyUrl != null) {
            // The field is assigned before load is called, so the listener's onConsentFormLoaded
            // can reach it and show the form only once it has loaded.
            consentForm = new ConsentForm.Builder(this, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            consentForm.show();
                        }

                        @Override
                        public void onConsentFormOpened() {
                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            // Any other status, such as UNKNOWN, loads no ad and leaves the ad
                            // views as they are.
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    loadPersonalizedAd();
                                    break;
                                case NON_PERSONALIZED:
                                    loadNonPersonalizedAd();
                                    break;
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            hideAdViews();
                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();

            consentForm.load();
        } else {
            hideAdViews();
        }
    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.gdprMenu) {
            // Resetting first clears the stored consent, so the update that follows can come back
            // UNKNOWN and show the form again.
            ConsentInformation.getInstance(this).reset();
            requestConsentInfo();
        }

        return super.onOptionsItemSelected(item);
    }
}
