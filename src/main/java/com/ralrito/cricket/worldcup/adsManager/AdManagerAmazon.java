/*
 * Static helpers for the Amazon ads library. The interstitial helper loads an ad and shows it once
 * loaded. It reports through OnItemClickListener: false when loading fails, true after the ad is
 * dismissed. Dismissal also sets AppData.AdDismissed and hides the caller's image and text. The
 * banner helper adds an AdLayout to a given container and hides that container if the banner fails
 * or is dismissed. The app key is set before each ad object is created and loaded.
 */
package com.ralrito.cricket.worldcup.adsManager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.ralrito.cricket.worldcup.appData.AppData;

/**
 * Static Amazon helpers. listener and activity are static and are overwritten on every
 * interstitial call.
 */
public class AdManagerAmazon {
    private static final String TAG = "AdManagerAmazon";
    static OnItemClickListener listener;
    static Activity activity;
    public static void AmazonInterstitial(final InterstitialAd mInterstitialAd,
                                          final com.google.android.gms.ads.InterstitialAd admobInterstitial, final Context mContext,
                                          Activity activity, final ImageView imageView, final TextView textView, OnItemClickListener onItemClickListener){
        listener = onItemClickListener;

        AdManagerAmazon.activity=activity;
        AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
        // A new interstitial is built on each call, and its listener is attached before loadAd so
        // the load result reaches it.
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setListener(new DefaultAdListener(){
            @Override
            public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
                // Show only the ad this listener was registered for.
                if (ad == interstitialAd) {
                    interstitialAd.showAd();
                }
            }
            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                // Failure reports false and changes nothing else, so the image, the text and
                // AppData.AdDismissed stay as they were.
                onItemClickListener.onItemClick(false);
            }

            @Override
            public void onAdDismissed(Ad ad) {
                // Dismissal is the only path here that sets the flag, hides both views and reports
                // true.
                AppData.AdDismissed = true;
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                onItemClickListener.onItemClick(true);
            }

        });
        interstitialAd.loadAd();

    }

    public static void AmazonBannerAd(AdLayout adLayout, Context mContext, LinearLayout layout){
        // The container is shown before loading and stays visible unless the banner fails or is
        // dismissed.
        layout.setVisibility(View.VISIBLE);
        AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
        // Each call builds and appends another AdLayout, so repeated calls add one more banner
        // view to the same container.
        AdLayout amazonBannerAd = new AdLayout(mContext);
        layout.addView(amazonBannerAd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        amazonBannerAd.setListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {

            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                // Hiding the container removes the space reserved for the failed banner.
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAdExpanded(Ad ad) {

            }

            @Override
            public void onAdCollapsed(Ad ad) {

            }

            @Override
            public void onAdDismissed(Ad ad) {
                layout.setVisibility(View.GONE);
            }

        });
        // Empty targeting options are passed, so the request carries no targeting.
        amazonBannerAd.loadAd(new AdTargetingOptions());
    }
    public interface OnItemClickListener {
        void onItemClick(boolean dismissed);
    }

}
