// Stand-in for the Google Mobile Ads SDK (not served): an ad request carrying the network extras
// (e.g. "npa"="1" for AdMobAdapter). Nothing is sent anywhere; no device is a test device.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

public class AdRequest {

    private final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {

        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.putBundle(adapterClass.getName(), extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
