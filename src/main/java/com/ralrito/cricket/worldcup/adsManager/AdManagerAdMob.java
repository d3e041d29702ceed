/*
 * Static helpers for the Google Mobile Ads library: one builds a banner ad request, the other
 * loads an interstitial and shows it as soon as it loads. While the interstitial loads, the
 * caller's image and text are visible, and they are hidden once it loads or fails. After a load
 * failure or after the ad closes, AppData.AdDismissed is set and the caller's listener receives
 * true, so the caller resumes on either path.
 */
package com.ralrito.cricket.worldcup.adsManager;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.appData.AppData;

public class AdManagerAdMob {
    /**
     * Overwritten by every AdMobInterstitialAd call, so it holds the listener of the latest call
     * only.
     */
    static OnItemClickListener listener;
    /**
     * Each call builds a new request with two test-device entries added before build.
     */
    public static AdRequest AdMobBannerAd(){
        return new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice( Settings.Secure.ANDROID_ID )
                .build();
    }

    public static void AdMobInterstitialAd(InterstitialAd mInterstitialAd,
                                           Context mContext, ImageView imageView, TextView textView,
                                            AdManagerAdMob.OnItemClickListener onItemClickListener ){
        listener = onItemClickListener;
        // A new ad object is made on every call, so no earlier load is reused.
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getString(R.string.ADMOB_INTERSTITIAL));
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                // The views are hidden first, so they are gone whether or not showInterstitial
                // actually shows the ad.
                showInterstitial(interstitialAd);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                // A failed load and a closed ad both end in onItemClick(true), so the caller
                // cannot tell one from the other.
                super.onAdFailedToLoad(i);
                AppData.AdDismissed = true;
                onItemClickListener.onItemClick(true);

            }



            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AppData.AdDismissed = true;
                onItemClickListener.onItemClick(true);

            }
        });
    }

    private static void showInterstitial(InterstitialAd mInterstitialAd) {
        // Shows the ad only while isLoaded reports true; otherwise nothing is shown here.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    public interface OnItemClickListener {
        void onItemClick(boolean dismissed);
    }
}
