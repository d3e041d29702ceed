// Stand-in for the Chartboost SDK (an ad service, not served here). With no ad server nothing is
// ever cached, and showing an interstitial ends in the delegate's didFailToLoadInterstitial.
package com.chartboost.sdk.Model;

public class CBError {

    /**
     * Only NO_AD_FOUND here; the real enum has many more impression errors.
     */
    public enum CBImpressionError { NO_AD_FOUND }
}
