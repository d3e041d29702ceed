/*
 * Tests the remove-ads screens with the billing client these tests use. Choosing the remove-ads
 * tab opens SubscriptionActivity, which lists the catalogue's packages, and a tapped row starts a
 * purchase flow. An empty catalogue file must show the no-data text. A purchase recorded before
 * launch must set AppData.removeAds and oldSku, so the channel list carries no ad rows and no
 * banner shows.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.channelList;
import static com.ralrito.cricket.worldcup.TestHost.field;
import static com.ralrito.cricket.worldcup.TestHost.launch;
import static com.ralrito.cricket.worldcup.TestHost.launchNextStarted;
import static com.ralrito.cricket.worldcup.TestHost.openMainScreen;
import static com.ralrito.cricket.worldcup.TestHost.rows;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static com.ralrito.cricket.worldcup.TestHost.tapPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrito.cricket.worldcup.activity.BottomNavigation;
import com.ralrito.cricket.worldcup.activity.ChannelActivity;
import com.ralrito.cricket.worldcup.activity.SubscriptionActivity;
import com.ralrito.cricket.worldcup.appData.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void listsThePackagesAndATapStartsThePurchaseFlowWhichStaysUnpaid() throws Exception {
        serve("{}");
        BottomNavigation main = openMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_remove_ads);
        SubscriptionActivity packages = (SubscriptionActivity) launchNextStarted();
        RecyclerView list = packages.findViewById(R.id.recycler_view_packages);
        runUntil("the packages", () -> list.getAdapter() != null);
        // The catalogue holds four packages, with the 3-month one at position 1.
        assertEquals(4, list.getAdapter().getItemCount());
        // Waiting for more than one child makes sure position 1 is laid out, since
        // findViewHolderForAdapterPosition gives null for rows not yet bound.
        runUntil("the rows", () -> list.getChildCount() > 1);
        assertEquals("Remove ads: 3 months",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textViewTitle)).getText().toString());
        assertFalse(packages.findViewById(R.id.textViewNoData).isShown());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The launched flow is read through two private fields, the activity's billing manager and
        // then its client, to see which SkuDetails the tapped row passed.
        Object billingClient = field(field(packages, "mBillingManager"), "mBillingClient");
        SkuDetails bought = (SkuDetails) field(field(billingClient, "launchedFlow"), "skuDetails");
        assertEquals("remove_ads_3_months", bought.getSku());
        // Half a second later no paid purchase has come back, so removeAds must still be false.
        TestHost.runFor(500);
        assertFalse("the stand-in store answers unpaid", AppData.removeAds);
    }

    @Test
    public void showsNoDataWhenBillingListsNoPackage() throws Exception {
        // An empty JSON array is written to a temporary file and passed through the
        // billing.catalogue.file property. The property is cleared in finally so later tests get
        // the default catalogue.
        Path empty = Files.createTempFile("catalogue", ".json");
        Files.write(empty, "[]".getBytes());
        System.setProperty("billing.catalogue.file", empty.toString());
        try {
            serve("{}");
            SubscriptionActivity packages = launch(SubscriptionActivity.class);
            runUntil("the no-data text", () -> packages.findViewById(R.id.textViewNoData).isShown());
        } finally {
            System.clearProperty("billing.catalogue.file");
        }
    }

    @Test
    public void aRecordedPurchaseTurnsAdsOff() throws Exception {
        serve(TestHost.shippedDetails());
        // The purchase is recorded before the main screen opens, so the startup purchase query
        // sees it. The purchases are cleared again at the end because this static state outlives
        // the test.
        BillingClient.setTestPurchases("remove_ads_3_months");
        BottomNavigation main = openMainScreen();
        assertTrue(AppData.removeAds);
        assertEquals("remove_ads_3_months", AppData.oldSku);

        tapPage(main, "Test Cricket");
        ChannelActivity channels = (ChannelActivity) launchNextStarted();
        // With ads removed, the list holds exactly the three channels and no "ad" row.
        assertEquals("no native ad slot", Arrays.asList("Test SD", "Test HD", "Stumps Camera"),
                rows(channelList(channels)));
        assertFalse("no banner", channels.findViewById(R.id.adView).isShown());
        BillingClient.setTestPurchases();
    }
}
