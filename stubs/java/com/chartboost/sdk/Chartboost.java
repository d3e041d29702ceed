// Stand-in for the Chartboost SDK (an ad service, not served here). With no ad server nothing is
// ever cached, and showing an interstitial ends in the delegate's didFailToLoadInterstitial.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class Chartboost {

    private static ChartboostDelegate delegate;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
    }

    /**
     * Always false, since cacheInterstitial caches nothing; the real SDK returns true once an ad
     * is cached.
     */
    public static boolean hasInterstitial(String location) {
        return false;
    }

    public static void showInterstitial(final String location) {
        final ChartboostDelegate current = delegate;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        });
    }
}
