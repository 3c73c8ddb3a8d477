// Stand-in for the AdMob mediation adapter (not served): only its class names the network extras
// bundle of an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
