// Stand-in for the Chartboost SDK (an ad service, not served here). With no ad server nothing is
// ever cached, and showing an interstitial ends in the delegate's didFailToLoadInterstitial.
package com.chartboost.sdk.Libraries;

public class CBLogging {

    public enum Level { ALL }
}
