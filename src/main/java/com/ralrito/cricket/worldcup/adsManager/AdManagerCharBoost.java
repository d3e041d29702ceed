/*
 * Shows a Chartboost interstitial through static state. Each call stores the listener and the
 * caller's image and text in static fields, starts the library for the activity, installs the one
 * shared delegate and asks it to show the "Default" location. The delegate's callbacks read those
 * fields, hide both views and set AppData.AdDismissed and dismissed. Failure, dismissal and close
 * also call the listener with true. Every call overwrites the fields, so any later callback
 * reaches the latest caller's views and listener.
 */
package com.ralrito.cricket.worldcup.adsManager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.ralrito.cricket.worldcup.appData.AppData;

public class AdManagerCharBoost {
    private static final String TAG ="AdManagerCharBoost";
    static OnItemClickListener listener;
    /**
     * Set true by the delegate and never set back to false in this class.
     */
    static boolean dismissed;
    static ImageView imageView;
    static TextView textView;
    public static boolean chartBoostInterstitial(Activity mActivity, ImageView imageView, TextView textView,
                                                  OnItemClickListener onItemClickListener){
        listener =onItemClickListener;
        AdManagerCharBoost.imageView=imageView;
        AdManagerCharBoost.textView = textView;
        Chartboost.onCreate(mActivity);
        Chartboost.startWithAppId(mActivity, AppData.CHARTBOOST_APP_ID,AppData.CHARTBOOST_APP_SIG);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(delegate);
        // The show request returns before any delegate callback, so the value returned is whatever
        // earlier ads left in dismissed: false until some ad has ended.
        Chartboost.showInterstitial("Default");
        return dismissed;
    }
    public interface OnItemClickListener {
        void onItemClick(boolean dismissed);
    }
    /**
     * Static and shared by every call, so it reaches the caller only through the static fields set
     * above.
     */
    static ChartboostDelegate delegate = new ChartboostDelegate() {
        @Override
        public boolean shouldRequestInterstitial(String location) {

            // Returning true from both should-methods lets every request and display for any
            // location go ahead.
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location) {

            return true;
        }

        @Override
        public void didCacheInterstitial(String location) {

        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
            // A failed load runs the same steps as a dismissal, so the caller resumes with true
            // even when no ad was shown.
            AppData.AdDismissed =true;
            dismissed =true;
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            listener.onItemClick(true);

        }

        @Override
        public void didDismissInterstitial(String location) {
            // Dismiss and close run the same steps; if both fire for one ad, the listener is
            // called twice.
            AppData.AdDismissed =true;
            dismissed =true;
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            listener.onItemClick(true);

        }

        @Override
        public void didCloseInterstitial(String location) {
            AppData.AdDismissed =true;
            dismissed =true;
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            listener.onItemClick(true);
        }

        // Display hides the views but does not call the listener; the caller continues only after
        // a failure, dismissal or close.
        @Override
        public void didDisplayInterstitial(String location) {
            AppData.AdDismissed =true;
            dismissed =true;
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    };

}
