// Stand-in for the Google consent SDK (not served): the user's choice of ad personalization.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
