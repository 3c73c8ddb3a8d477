/*
 * Sets up process-wide state when the app starts: the dependency component, analytics, purchase
 * checking, an ad click limit and the PIN settings. All of it is kept in static fields that other
 * classes read through the static getters. The component is built in attachBaseContext, so it
 * exists before onCreate reads preferences from it. onCreate then configures each library in turn,
 * loads the three PIN values from preferences and registers the boot receiver.
 */
package com.galbedex.dnschanger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galbedex.dnschanger.receiver.BootReceiver;

import app.di.component.AppComponent;
import app.di.component.AppComponentImpl;
import app.di.module.AppModule;
import app.settings.AppConfig;
import ads.fraud.ClickFraudLimit;
import ads.fraud.NameBundle;
import ads.fraud.PrefHelper;
import billing.pro.PurchaseChecker;

public class DNSChangerApp extends Application {

    public static AppComponent settings;
    public static FirebaseAnalytics analytics;
    public static String pin;
    public static boolean pinEnabled;
    public static boolean pinAsk;
    /**
     * Not read from preferences, so each new process starts with the PIN locked.
     */
    public static boolean pinUnlocked = false;

    public static AppComponent getSettings() {
        return settings;
    }

    public static void setPinEnabled(boolean pinEnabled) {
        DNSChangerApp.pinEnabled = pinEnabled;
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public static boolean getPinAsk() {
        return pinAsk;
    }

    public static boolean getPinUnlocked() {
        return pinUnlocked;
    }

    public static boolean getPinEnabled() {
        return pinEnabled;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before the component is built.
        MultiDex.install(this);
        // Built here, before onCreate, because the host creates the manifest's receivers, whose
        // constructors inject from it, before Application.onCreate runs.
        AppComponentImpl.Builder builder = AppComponentImpl.builder();
        builder.setModule(new AppModule(this));
        settings = builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        analytics = FirebaseAnalytics.getInstance(this);
        // Collection follows the AppConfig.enabled flag.
        analytics.setAnalyticsCollectionEnabled(AppConfig.enabled);

        PurchaseChecker.init(this,"com.galbedex.dnschanger")
                .setSku("com_galbedex_dnschanger_gold")
                .setValidityDuration(259200000L) // 3 days
                .setCheckInterval(3600000L); // 1 hour


        PrefHelper.init(this, "com.galbedex.dnschanger");

        // The callback logs an analytics event only when the count it receives equals 1; every
        // other count is ignored.
        ClickFraudLimit.init()
                .setClickLimit(2L)
                .setTimeLimit(6000L)
                .setCallback(count -> {
                    if (count == 1)
                        getAnalytics().logEvent("HMTAdsLimit", NameBundle.createNameBundle("fraud_block"));
                });


        // When a key is missing, the PIN is disabled and asking defaults to true.
        setPinEnabled(settings.getPreferences().getBoolean("PIN_ENABLE_PREFERENCE_KEY", false));
        setPinAsk(settings.getPreferences().getBoolean("PIN_ASK_PREFERENCE_KEY", true));
        setPin(settings.getPreferences().getString("PIN_PREFERENCE_KEY", ""));

        registerBootReceiver();

    }


    public static void setPinUnlocked(boolean pinUnlocked) {
        DNSChangerApp.pinUnlocked = pinUnlocked;
    }

    public static String getPin() {
        return pin;
    }

    public static void setPinAsk(boolean pinAsk) {
        DNSChangerApp.pinAsk = pinAsk;
    }

    public static void setPin(String pin) {
        DNSChangerApp.pin = pin;
    }

    public final void registerBootReceiver() {
        // Registered at runtime with a BOOT_COMPLETED filter; constructing it injects from
        // settings, which is already built by this point.
        BootReceiver bootReceiver = new BootReceiver();
        IntentFilter bootFilter = new IntentFilter();
        bootFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(bootReceiver, bootFilter);
    }

}
