// Stand-in for Amazon Mobile Ads (an ad service, not served here). With no ad server a load ends
// in the SDK's own onAdFailedToLoad callback, so the app goes on as when no ad fills.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(InterstitialAd.this, new AdError());
                }
            }
        });
        return true;
    }

    /**
     * Always false here; the real SDK returns true when it shows a loaded ad.
     */
    public boolean showAd() {
        return false;
    }
}
