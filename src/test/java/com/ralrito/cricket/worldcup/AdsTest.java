/*
 * Robolectric tests of the ad layer. They check three things: each interstitial network's ad step
 * ends and lets the user reach the player; placement lookups match only the title and provider of
 * enabled ads; and AdsController calls its listener at once when no enabled ad matches or ads are
 * removed. AppData is static and shared, so every test that sets removeAds resets it to false at
 * the end.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.channelList;
import static com.ralrito.cricket.worldcup.TestHost.json;
import static com.ralrito.cricket.worldcup.TestHost.launchNextStarted;
import static com.ralrito.cricket.worldcup.TestHost.openMainScreen;
import static com.ralrito.cricket.worldcup.TestHost.rows;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static com.ralrito.cricket.worldcup.TestHost.tapPage;
import static com.ralrito.cricket.worldcup.TestHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrito.cricket.worldcup.activity.ChannelActivity;
import com.ralrito.cricket.worldcup.activity.VideoActivity;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.AppAd;
import com.ralrito.cricket.worldcup.model.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The shipped details with only these ads. */
    private static String detailsWithAds(String appAds) throws Exception {
        // Parses the shipped details as a tree and overwrites only "app_ads", so categories and
        // events stay as shipped.
        JsonObject details = new JsonParser().parse(TestHost.shippedDetails()).getAsJsonObject();
        details.add("app_ads", new JsonParser().parse(json(appAds)));
        return details.toString();
    }

    @Test
    public void interstitialsOfEachNetworkEndAndTheAppGoesOn() throws Exception {
        // One pass per network. Each pass enables both the middle placement, awaited before the
        // channel screen, and the before-video placement, awaited before the player.
        for (String network : new String[]{"Admob", "Facebook", "Chartboost", "Amazon", "StartApp"}) {
            serve(detailsWithAds("[{'enable': true, 'ad_provider': '" + network + "',"
                    + " 'ad_locations': [{'title': 'middle'}, {'title': 'beforevideo'}]}]"));
            tapPage(openMainScreen(), "Test Cricket");
            runUntil(network + ": the channel screen after the middle ad", () -> TestHost.nextStartedIs(ChannelActivity.class));
            ChannelActivity channels = (ChannelActivity) launchNextStarted();
            RecyclerView list = channelList(channels);
            // Only the live channels of the shipped category appear. There is no ad row, because
            // no Native placement is enabled here.
            assertEquals(Arrays.asList("Test SD", "Test HD", "Stumps Camera"), rows(list));
            tapRow(list, 0);
            runUntil(network + ": the player after the before-video ad", () -> TestHost.nextStartedIs(VideoActivity.class));
        }
    }

    @Test
    public void placementsMatchTitleAndProviderOfEnabledAdsUntilAdsAreRemoved() {
        // Set explicitly because AppData is static and another test may have left it true.
        AppData.removeAds = false;
        AppData.appAds = Arrays.asList(new Gson().fromJson(json("[{'enable': true, 'ad_provider': 'Admob',"
                + " 'ad_locations': [{'title': 'Location1'}]}, {'enable': false, 'ad_provider': 'Facebook',"
                + " 'ad_locations': [{'title': 'location1'}, {'title': 'middle'}]}]"), AppAd[].class));
        // Title "Location1" matches "location1" and provider "Admob" matches "admob", so both
        // comparisons ignore case.
        assertTrue(AppData.getBannerLocation("location1", "admob"));
        assertFalse("another provider", AppData.getBannerLocation("location1", "Amazon"));
        assertFalse("another title", AppData.getBannerLocation("location2top", "Admob"));
        // Facebook lists location1, but its entry has enable set to false, so it never matches.
        assertFalse("disabled", AppData.getBannerLocation("location1", "Facebook"));
        assertFalse("disabled", AppData.getInterstitialLocation("middle", "Facebook"));
        // Banner and interstitial lookups read the same entries, so an enabled Admob location1
        // counts for both.
        assertTrue(AppData.getInterstitialLocation("LOCATION1", "Admob"));

        // removeAds makes every lookup false, even for an entry that would otherwise match.
        AppData.removeAds = true;
        assertFalse(AppData.getBannerLocation("location1", "Admob"));
        assertFalse(AppData.getInterstitialLocation("location1", "Admob"));
        AppData.removeAds = false;
    }

    @Test
    public void adStepGoesOnAtOnceWithoutAMatchingEnabledAdOrOnceAdsAreRemoved() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        AdsController controller = new AdsController(finished::incrementAndGet);
        AppData.removeAds = false;
        // With no configuration at all, the controller calls back at once, so a caller waiting on
        // adFinished still goes on.
        AppData.example = null;
        controller.showInterstitialAd(RuntimeEnvironment.getApplication(), null, AppData.LOCATION_AFTER_VIDEO);
        assertEquals("no configuration", 1, finished.get());
        AppData.example = new Gson().fromJson("{}", Example.class);
        controller.showInterstitialAd(RuntimeEnvironment.getApplication(), null, AppData.LOCATION_AFTER_VIDEO);
        assertEquals("no ads configured: the caller goes on once", 2, finished.get());

        AppData.example = new Gson().fromJson(json("{'app_ads': [{'enable': false, 'ad_provider': 'Amazon',"
                + " 'ad_locations': [{'title': 'aftervideo'}]}, {'enable': true, 'ad_provider': 'Amazon',"
                + " 'ad_locations': [{'title': 'beforevideo'}]}]}"), Example.class);
        // Only Amazon's disabled entry lists aftervideo, so the call finishes at once and the
        // count becomes 3.
        controller.showInterstitialAd(RuntimeEnvironment.getApplication(), null, AppData.LOCATION_AFTER_VIDEO);
        assertEquals("disabled at this location", 3, finished.get());

        controller.showInterstitialAd(RuntimeEnvironment.getApplication(), null, AppData.LOCATION_BEFORE_VIDEO);
        // Amazon's enabled beforevideo entry makes the controller request an ad. The count stays
        // at 3 until that request ends without a fill, which raises it to 4.
        assertEquals("Amazon is asked for an ad first", 3, finished.get());
        runUntil("Amazon's no-fill", () -> finished.get() == 4);

        AppData.removeAds = true;
        // With removeAds set, the same request finishes at once, making the count 5.
        controller.showInterstitialAd(RuntimeEnvironment.getApplication(), null, AppData.LOCATION_BEFORE_VIDEO);
        assertEquals("ads removed", 5, finished.get());
        AppData.removeAds = false;
    }
}
