/*
 * Tests two static helpers against the served backend. ApiData.gettingIP must fill AppData.IP from
 * the address service and then the configuration lists, and AppData.showDialogue must lead to the
 * system settings. Network answers arrive on the main looper, so each check waits with runUntil.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.json;
import static com.ralrito.cricket.worldcup.TestHost.launch;
import static com.ralrito.cricket.worldcup.TestHost.nextStarted;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.ralrito.cricket.worldcup.activity.BottomNavigation;
import com.ralrito.cricket.worldcup.appData.ApiData;
import com.ralrito.cricket.worldcup.appData.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    @Test
    public void gettingIpFetchesTheAddressThenTheConfigurationIntoAppData() throws Exception {
        serve(json("{'application_configurations': [{'key': 'Time', 'value': '2'}],"
                + " 'categories': [{'name': 'ODI', 'live': true, 'priority': 1}], 'events': []}"));
        // IP is cleared so that the equality check below shows this call set it; serve does not
        // reset IP.
        AppData.IP = null;
        ApiData.gettingIP();
        runUntil("the configuration", () -> AppData.example != null);
        // The address service echoes the caller's address, which is loopback here.
        assertEquals("127.0.0.1", AppData.IP);
        assertEquals("Time", AppData.applicationConfiguration.get(0).getKey());
        assertEquals("ODI", AppData.categories.get(0).getName());
        assertTrue(AppData.events.isEmpty());

        // serveNone makes the details request answer 404. The address still arrives, then 1.5 s
        // more of looper running gives the failing request time to land. The condition never
        // holds, so that run always lasts the full timeout.
        TestHost.serveNone();
        AppData.IP = null;
        ApiData.gettingIP();
        runUntil("the address", () -> AppData.IP != null);
        AndroidHost.runUntil(() -> false, 1_500);
        // serve left categories null, so isEmpty passes only if the failure path sets an empty
        // list.
        assertTrue("the backend's 404 leaves the lists empty", AppData.categories.isEmpty());
    }

    @Test
    public void noInternetDialogOpensTheSettings() throws Exception {
        serve("{}");
        BottomNavigation screen = launch(BottomNavigation.class);
        AppData.showDialogue(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button must both start the settings intent and dismiss the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.runFor(100);
        assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());
        assertFalse(dialog.isShowing());
    }
}
