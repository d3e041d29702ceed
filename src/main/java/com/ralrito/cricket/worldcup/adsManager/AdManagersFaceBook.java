/*
 * Static helpers for the Facebook Audience Network library: one adds a banner of height 50 to a
 * given layout and loads it, the other loads an interstitial and shows it once loaded. The
 * interstitial's loading image is hidden, together with the text, when the ad is displayed or an
 * error occurs. Dismissal and errors set AppData.AdDismissed, which is how the caller learns the
 * ad is over.
 */
package com.ralrito.cricket.worldcup.adsManager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ralrito.cricket.worldcup.appData.AppData;

public class AdManagersFaceBook {
    static OnItemClickListener listener;


    public static void FaceBookBannerAd(AdView adView, Context context, LinearLayout layout){
        // The AdView parameter is reassigned to a new view, so the caller's own reference does not
        // point at the banner added here.
        adView = new AdView(
               context,
                "YOUR_FACEBOOK_BANNER_PLACEMENT_ID",
                AdSize.BANNER_HEIGHT_50);
        // Test devices are registered before the load, so they apply to this request.
        AdSettings.addTestDevice("android_id");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Each call adds another banner view to the layout.
        layout.addView(adView);
         adView.loadAd();
    }

    /**
     * Only the image is made visible here; the text view is only ever hidden. Completion is
     * signalled through AppData.AdDismissed, and the stored listener is not invoked in this
     * method.
     */
    public static void FaceBookInterstitialAd(InterstitialAd fbInterstitialAd, Context context, ImageView imageView, TextView textView, OnItemClickListener onItemClickListener){
        listener =onItemClickListener;
        // A new interstitial is made on every call and the stored listener is replaced.
        InterstitialAd interstitialAd =new InterstitialAd(context,"YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");

        imageView.setVisibility(View.VISIBLE);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AppData.AdDismissed =true;

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                AppData.AdDismissed =true;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown straight from the load callback, so the ad appears as soon as it arrives.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public interface OnItemClickListener {
        void onItemClick(boolean dismissed);
    }
}
