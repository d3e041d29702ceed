/*
 * Preloads interstitials from several ad libraries and, when a screen asks, shows those that the
 * remote configuration enables for that screen's title. It then calls the owner's
 * AdsListener.adFinished when the caller may continue. loadAds must run first, so that the AdMob,
 * Facebook and StartApp objects exist and the Chartboost location is cached. Each show method
 * checks that its ad is ready; if it is not, it reloads and calls adFinished at once. After an
 * AdMob ad closes or fails, or a Facebook ad is dismissed, errors or is clicked, that provider is
 * loaded again so the next request finds an ad ready. Amazon is loaded only on demand.
 */
package com.ralrito.cricket.worldcup.adsManager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.ralrito.cricket.worldcup.activity.VideoActivity;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.fragments.categoryChannel.CategoryChannelFragment;
import com.ralrito.cricket.worldcup.fragments.eventchannel.EventChannelFragment;
import com.ralrito.cricket.worldcup.model.AdLocation;
import com.ralrito.cricket.worldcup.model.AppAd;

import java.util.List;

public class AdsController {
    private String TAG = "AdManager";
    private  AdsListener listener;
    static int count = 0;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    public StartAppAd startAppAd;
    /**
     * Set true by the StartApp receive callback; showStartAppInterstitial shows an ad only while
     * it is true.
     */
    Boolean startAppLoaded = false;
    /**
     * Records whether showInterstitialAd started any provider in the current call; it is reset at
     * the start of each call.
     */
    Boolean adCalled = false;
    InterstitialAd amazonInterstitial;

    public AdsController(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * Preloads AdMob, Facebook, Chartboost and StartApp in that order; Amazon has no branch in
     * loadAds.
     */
    public void loadAds(Context context,Activity activity) {
        loadAds(context,activity, AppData.ADMOB);
        loadAds(context,activity, AppData.FACEBOOK);
        loadAds(context,activity, AppData.CHARTBOOST);
        loadAds(context,activity, AppData.STARTAPP);
    }


    /**
     * Every enabled provider at a location whose title matches is started. Two matching entries
     * therefore start two ads, and adFinished can run once per ad. Once ads are removed none is
     * started.
     */
    public void showInterstitialAd(Context context, Activity activity, String title) {
         adCalled =  false;
        if (AppData.example != null && !AppData.removeAds) {
            List<AppAd> appAds = AppData.example.getAppAds();
            if (appAds != null && !appAds.isEmpty()) {
                for (AppAd ad : appAds) {
                    for (AdLocation location : ad.getAdLocations()) {
                        // Titles are compared ignoring case, so a location titled "home" matches a
                        // request for "Home".
                        if (location.getTitle().equalsIgnoreCase(title)) {
                            // Provider names are also compared to the AppData constants ignoring
                            // case; a provider matching none of them starts nothing and leaves
                            // adCalled unchanged.
                            if (ad.getAdProvider().equalsIgnoreCase(AppData.ADMOB)) {
                                if (ad.getEnable()) {
                                    showAdmobInterstitial(context);
                                    adCalled = true;
                                }
                            } else if (ad.getAdProvider().equalsIgnoreCase(AppData.FACEBOOK)) {
                                if (ad.getEnable()) {
                                    showFacebookInterstitialAd(context);
                                    adCalled = true;
                                }
                            } else if (ad.getAdProvider().equalsIgnoreCase(AppData.CHARTBOOST)) {
                                if (ad.getEnable()) {
                                    showChartboostInterstitial(context, activity);
                                    adCalled = true;
                                }
                            } else if (ad.getAdProvider().equalsIgnoreCase(AppData.AMAZON)) {
                                if (ad.getEnable()) {
                                    AmazonInterstitial(amazonInterstitial,context, activity);
                                    adCalled = true;
                                }
                            } else if (ad.getAdProvider().equalsIgnoreCase(AppData.STARTAPP)) {
                                if (ad.getEnable()) {
                                    showStartAppInterstitial();
                                    adCalled = true;
                                }
                            }
                        }
                    }
                }
            }

        }
        // Lets the caller continue when the config is null, ads are removed, no ads are set, no
        // title matches, or every matching provider is disabled.
        if(!adCalled){
            listener.adFinished();
        }
    }
    
    /**
     * Turns off the ad image on the current screen. On the home screen, a fragment type of
     * "Categories" (in any case) picks the category fragment and any other type picks the event
     * fragment. On the player screen it is the video activity. Any other activity name changes
     * nothing.
     */
    void hideImage(){
        if (AppData.activityName.equalsIgnoreCase(AppData.HOME_SCREEN)){
            if (AppData.fragmentType.equalsIgnoreCase("Categories")){
                CategoryChannelFragment.adsImage(false);
            }
            else {
                EventChannelFragment.adsImage(false);
            }
        }
        else if (AppData.activityName.equalsIgnoreCase(AppData.PLAYER_SCREEN)){
            VideoActivity.adsImage(false);

        }
        
    }
    
    /**
     * Loads a new Amazon interstitial and shows it once it loads. Every other outcome calls
     * adFinished: a load callback for a different ad, a failure or a dismissal. The caller
     * therefore resumes after the ad, or straight away when none can be shown.
     */
    public void AmazonInterstitial(final InterstitialAd mInterstitialAd,
                                    final Context mContext, Activity activity) {
        // The app key is set before the ad object is created and loaded.
        AdRegistration.setAppKey("YOUR_AMAZON_APP_KEY");
        InterstitialAd interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setListener(new DefaultAdListener(){
            @Override
            public void onAdLoaded(final Ad ad, final AdProperties adProperties) {
                // Show only the ad this listener was registered for.
                if (ad == interstitialAd) {
                    interstitialAd.showAd();
                }else {
                    listener.adFinished();
                }
            }
            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                listener.adFinished();

            }

            @Override
            public void onAdDismissed(Ad ad) {
                listener.adFinished();
            }

        });
        interstitialAd.loadAd();

    }
    /**
     * Dispatches on the provider name. AdMob and Facebook build new ad objects that replace the
     * fields, dropping any ad loaded earlier. Chartboost starts the library and caches the
     * "Default" location. StartApp builds a new StartAppAd. Only the StartApp check ignores case,
     * and an unknown name does nothing.
     */
    private void loadAds(final Context context, Activity activity, String provider) {
        if (provider.equals(AppData.ADMOB)) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // This listener only logs failures; showAdmobInterstitial installs its own listener
            // before showing.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int statusErrorCode) {
                    Log.d(TAG, "Error Code: " + statusErrorCode);

                }
            });
        }else if (provider.equals(AppData.CHARTBOOST)) {
            // The Chartboost branch is skipped when context is null; the calls inside use the
            // activity instead.
            if (context != null) {
                Chartboost.startWithAppId(activity, AppData.CHARTBOOST_APP_ID, AppData.CHARTBOOST_APP_SIG);
                Chartboost.onCreate(activity);
                Chartboost.cacheInterstitial("Default");
            }
        } else if (provider.equals(AppData.FACEBOOK)) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            fbInterstitialAd.loadAd();
            Log.i("FBAd", "load Method Called!");
        } else if (provider.equalsIgnoreCase(AppData.STARTAPP)) {
            // The new StartAppAd replaces the field at once, but startAppLoaded is set only later,
            // from the receive callback.
            startAppAd = new StartAppAd(context);
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                    startAppLoaded = true;
                }

                @Override
                public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                }
            });
        }

    }

    public void showStartAppInterstitial() {
        // When no StartApp ad has been received, adFinished runs at once so the caller is not left
        // waiting.
        if (startAppLoaded) {
            startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                            // Hiding, clicking and failing to display each end with adFinished;
                            // display alone does not.
                            listener.adFinished();
                        }

                        @Override
                        public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                        }

                        @Override
                        public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                            listener.adFinished();
                        }

                        @Override
                        public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                            listener.adFinished();
                        }
                    }
            );
        }
        else {
            listener.adFinished();
        }


    }


    public void showAdmobInterstitial(Context mContext) {
        // All three must hold: a context to reload with, a preloaded ad, and a finished load. In
        // any other case the caller continues at once.
        if (mContext != null && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    // The reload runs before the report, so a fresh ad is already loading for the
                    // next show; the new object replaces mInterstitialAd and carries the
                    // logging-only listener.
                    loadAds(mContext,null, AppData.ADMOB);
                    listener.adFinished();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    loadAds(mContext, null ,AppData.ADMOB);
                    listener.adFinished();
                }
            });
            mInterstitialAd.show();

        } else {
            // With a context a new ad is requested before continuing; without one nothing can be
            // built, so only adFinished runs.
            if (mContext != null) {
                loadAds(mContext,null, AppData.ADMOB);
                listener.adFinished();
            } else {
                listener.adFinished();
            }
        }
    }

    public void showChartboostInterstitial(Context context,Activity activity) {
        // Installs this instance's delegate in the library, replacing any delegate set before, so
        // dismissals reach this controller's listener.
        Chartboost.setDelegate(CBDelegate);
        // With a cached "Default" ad, the ad is shown and caching is requested again, and
        // adFinished comes later from the delegate on dismissal. Without one, the location is
        // cached for next time and the caller continues at once.
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
            Chartboost.cacheInterstitial("Default");
            loadAds(context,activity, AppData.CHARTBOOST);
        } else {
            loadAds(context,activity, AppData.CHARTBOOST);
            listener.adFinished();
        }

    }

    /**
     * Only dismissal calls adFinished; close just runs the default behaviour.
     */
    private ChartboostDelegate CBDelegate = new ChartboostDelegate() {
        @Override
        public void didCloseInterstitial(String location) {
            super.didCloseInterstitial(location);
        }

        @Override
        public void didDismissInterstitial(String location) {
            super.didDismissInterstitial(location);

            listener.adFinished();
        }
    };

    public void showFacebookInterstitialAd(Context mContext) {
        // Shows the preloaded Facebook ad only if it reports loaded; otherwise a new one is loaded
        // for next time and the caller continues.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {


                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Dismissal, error and click each reload and call adFinished; on error the
                    // report comes before the reload.
                    loadAds(mContext,null, AppData.FACEBOOK);
                    listener.adFinished();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                    Log.i("FBAd", adError.getErrorMessage());
                    listener.adFinished();
                    loadAds(mContext, null,AppData.FACEBOOK);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    loadAds(mContext,null, AppData.FACEBOOK);
                    listener.adFinished();
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            // Show the ad
            fbInterstitialAd.show();
        } else {
            loadAds(mContext, null,AppData.FACEBOOK);
            listener.adFinished();
        }
    }


}
