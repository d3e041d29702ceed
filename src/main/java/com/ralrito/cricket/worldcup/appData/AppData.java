/*
 * Holds global static state shared across the app: screen and ad-location labels, ad provider
 * names, lists loaded from the server, and flags for video and ad progress. It also answers
 * whether an enabled ad provider serves a given location, and shows a dialog when there is no
 * internet connection. The billing code sets removeAds, and while it is true no location reports
 * an ad. Other classes read and write these fields directly, so the order of those writes decides
 * what readers see.
 */
package com.ralrito.cricket.worldcup.appData;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ralrito.cricket.worldcup.model.AppAd;
import com.ralrito.cricket.worldcup.model.ApplicationConfiguration;
import com.ralrito.cricket.worldcup.model.Category;
import com.ralrito.cricket.worldcup.model.Event;
import com.ralrito.cricket.worldcup.model.Example;

import java.util.List;

public class AppData {

    private static final String TAG = "AppData";


   public static String HOME_SCREEN = "home_screen";
    public static String PLAYER_SCREEN = "player_screen";
    /**
     * ApiData fills this field and categories and events; they are empty lists from the start of a
     * load until a successful response.
     */
    public static List<ApplicationConfiguration> applicationConfiguration;
    public static List<Category> categories;
    public static List<Category> categoriesUpdated;
    public static List<Event> events;
    public static List<Event> eventsUpdated;
    /**
     * Read by both location checks; while it is null or empty, every location reports no ad.
     */
    public static List<AppAd> appAds;
    public static String STARTAPP = "StartApp";
    public static String AMAZON = "Amazon";
    public static String CHARTBOOST = "Chartboost";
    public static String FACEBOOK = "Facebook";
    public static String ADMOB = "Admob";
    public static String ButtonLink;
    public static String ButtonText;
    public static String ShowButton;
    public static String ShowSplash;
    public static String FIREBASESTRING;
    public static boolean VideoNotStarted = true;
    public static boolean fromPlayer;
    public static boolean VideoEnded = false;
    public static boolean AdDismissed;
    public static boolean beforeVideoAdCalled;
    /**
     * Set true by the billing code when a subscription is active; it overrides every ad
     * configuration.
     */
    public static boolean removeAds = false;
    public static Example example;

    public static String Time;
    public static String Heading;
    public static String DetailText;
    public static String IP;
    public static String activityName = "";
    public static String fragmentType="";
    public static String PACKAGENAME;


    public static String LOCATION_BEFORE_VIDEO = "BeforeVideo";
    public static String LOCATION_AFTER_VIDEO = "AfterVideo";
    public static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    public static final String CHARTBOOST_APP_SIG = "YOUR_CHARTBOOST_APP_SIGNATURE";

    public static final String FACEBOOK_INTERSTITIAL_ID = "YOUR_FACEBOOK_INTERSTITIAL_ID";


    public static String SHAREDPREFKEY= "live_cricket";
    public static String SHAREDPREF_HINT= "hint";

    /**
     * Walks every ad and every one of its locations, returning true if some location title equals
     * title, ignoring case, on an enabled ad whose provider equals providerName, also ignoring
     * case. For example, an enabled "Admob" ad with the location "home_screen" makes
     * getBannerLocation("HOME_SCREEN", "admob") true. The loop doesn't stop at the first match,
     * but a later entry can't turn the result back to false.
     */
    public static boolean getBannerLocation(String title, String providerName) {
        boolean bannerLocation = false;
        if (appAds != null && appAds.size() > 0) {
            if (!removeAds) {
                for (int i = 0; i < appAds.size(); i++) {
                    for (int j = 0; j < appAds.get(i).getAdLocations().size(); j++) {
                        if (appAds.get(i).getAdLocations().get(j).getTitle().equalsIgnoreCase(title)) {
                            if (appAds.get(i).getAdProvider().equalsIgnoreCase(providerName) && appAds.get(i).getEnable())
                                bannerLocation = true;
                        }

                    }
                }
            }
        }
        return bannerLocation;
    }

    /**
     * Uses the same matching as getBannerLocation; only the caller decides whether the answer
     * means a banner or an interstitial.
     */
    public static boolean getInterstitialLocation(String title, String providerName) {
        boolean interstitialLocation = false;
        if (appAds != null && appAds.size() > 0) {
            if (!removeAds) {
                for (int i = 0; i < appAds.size(); i++) {
                    for (int j = 0; j < appAds.get(i).getAdLocations().size(); j++) {
                        if (appAds.get(i).getAdLocations().get(j).getTitle().equalsIgnoreCase(title)) {
                            if (appAds.get(i).getAdProvider().equalsIgnoreCase(providerName) && appAds.get(i).getEnable())
                                interstitialLocation = true;
                        }

                    }
                }
            }
        }
        return interstitialLocation;
    }

    /**
     * OK opens the system settings screen and closes the dialog; Cancel only closes it.
     */
    public static void showDialogue(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Internet Not Available");
        builder.setMessage("Please turn on your Internet");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Mirrors BillingManager's current subscription SKU; empty means no active subscription is
     * known.
     */
    public static String oldSku = "";


}
