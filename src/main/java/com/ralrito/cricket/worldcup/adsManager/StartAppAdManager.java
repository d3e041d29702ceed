/*
 * Loads a StartApp interstitial and shows it as soon as it is received. The caller's ad text and
 * image are hidden once the ad is displayed, clicked or not displayed. The context, views and ad
 * are kept in static fields so the callbacks can reach them, and each call overwrites them.
 */
package com.ralrito.cricket.worldcup.adsManager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAdManager {
   public static StartAppAd startAppAd;
   static Context context;
   static TextView adsTextView;
   static ImageView imageView;
    public static void StartAppAd(Context context, ImageView imageView, TextView adsTextView){
        StartAppAdManager.context =context;
        StartAppAdManager.adsTextView =adsTextView;
        StartAppAdManager.imageView = imageView;
        startAppAd= new StartAppAd(context);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // The ad is shown from the receive callback; a failed load does nothing, so the
                // text and image stay as they were.
                loadStartAppInterstitial();
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    public static void loadStartAppInterstitial(){
        // Shows whatever ad startAppAd holds at that moment, so it must run after StartAppAd has
        // assigned the field.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {
                // Each of displayed, clicked and not displayed hides the text and image; hiding
                // the ad changes nothing.
                adsTextView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

            }

            @Override
            public void adClicked(Ad ad) {
                adsTextView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                adsTextView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);

            }
        });

    }

}
