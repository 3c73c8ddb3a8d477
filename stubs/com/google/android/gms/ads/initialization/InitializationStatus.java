// Stand-in for the Google Mobile Ads SDK (not served): the status handed to
// OnInitializationCompleteListener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
