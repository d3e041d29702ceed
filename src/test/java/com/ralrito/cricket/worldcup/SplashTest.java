/*
 * Tests the launcher activity MainActivity. It fetches the address and the application
 * configuration, shows a splash card with a header, detail text and an optional button when the
 * configuration asks for one, then opens BottomNavigation after the configured Time and finishes.
 * The other tests vary the configuration: splash off, empty, a negative or unparseable Time, and
 * keys in other letter case. They also vary the failures: address URL unanswered or refusing,
 * details 404 or not an object. Every case must still end on the main screen. Started activities
 * are read from Robolectric's queue of the application's started intents.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.json;
import static com.ralrito.cricket.worldcup.TestHost.launch;
import static com.ralrito.cricket.worldcup.TestHost.nextStarted;
import static com.ralrito.cricket.worldcup.TestHost.runFor;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrito.cricket.worldcup.activity.BottomNavigation;
import com.ralrito.cricket.worldcup.activity.MainActivity;
import com.ralrito.cricket.worldcup.appData.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void showsTheSplashCardForItsTimeThenOpensTheMainScreen() throws Exception {
        serve(TestHost.shippedDetails());
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry must be MainActivity, and the test starts it with that
        // very intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity splash = launch(MainActivity.class, launcher);
        View card = splash.findViewById(R.id.cardView);
        runUntil("the splash card", card::isShown);

        assertEquals("World Cup Live", ((TextView) splash.findViewById(R.id.headerName)).getText().toString());
        assertEquals("Every match of the tournament, live.", ((TextView) splash.findViewById(R.id.detailText)).getText().toString());
        Button button = splash.findViewById(R.id.button);
        assertTrue(button.isShown());
        assertEquals("Match schedule", button.getText().toString());
        assertEquals("stand-in-stream-key", AppData.FIREBASESTRING);

        // A handler for this VIEW intent is registered in the shadow package manager, so the
        // package manager reports one for it. The click must then start an intent with the same
        // URI.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://schedule.example/world-cup"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(view, browser);
        button.performClick();
        // nextStarted also removes the intent from the queue, so the checks below see only what
        // the splash starts afterwards.
        assertEquals(view.getData(), nextStarted().getData());

        // After the card shows, 2.9 s more of looper time start nothing, and 200 ms more start the
        // main screen, bracketing the 3-second Time.
        runFor(2_900);
        assertNull("Time is 3 seconds", nextStarted());
        runFor(200);
        assertEquals(BottomNavigation.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goesStraightOnWithoutASplashAnEmptyConfigurationOrAnUnusableTime() throws Exception {
        // None of these may show the splash or the button. They cover ShowSplash false, no keys at
        // all, ShowSplash true with ShowButton false and a negative Time, and other letter case
        // with a Time that is not a number.
        String[] configurations = {
                "[{\"key\": \"ShowSplash\", \"value\": \"false\"}, {\"key\": \"Time\", \"value\": \"9\"}]",
                "[]",
                "[{\"key\": \"ShowSplash\", \"value\": \"true\"}, {\"key\": \"ShowButton\", \"value\": \"false\"},"
                        + " {\"key\": \"Time\", \"value\": \"-4\"}]",
                "[{\"key\": \"showsplash\", \"value\": \"TRUE\"}, {\"key\": \"ShowButton\", \"value\": \"no\"},"
                        + " {\"key\": \"TIME\", \"value\": \"soon\"}]"};
        for (String configuration : configurations) {
            serve("{\"application_configurations\": " + configuration + "}");
            MainActivity splash = launch(MainActivity.class);
            runUntil("the main screen after " + configuration, splash::isFinishing);
            assertEquals(BottomNavigation.class.getName(), nextStarted().getComponent().getClassName());
            assertFalse(splash.findViewById(R.id.button).isShown());
        }
        // Only the last configuration's Time remains in AppData, so "soon" must have become "0".
        assertEquals("an unparseable Time is reset", "0", AppData.Time);
    }

    @Test
    public void goesOnToTheMainScreenWhenTheAddressOrTheConfigurationCannotBeHad() throws Exception {
        serve(json("{'categories': [{'name': 'ODI', 'live': true, 'priority': 1}]}"));
        int closedPort;
        // Binds a free loopback port and closes it at once, leaving a port number that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // URL1 is static. It is saved and restored in finally so that later tests keep the usual
        // address URL.
        String ipService = MainActivity.URL1;
        try {
            // The first URL reaches the served backend on a path it has no handler for; the second
            // cannot connect at all.
            for (String noAddress : new String[]{System.getProperty("backend.url") + "no-ip", "http://127.0.0.1:" + closedPort + "/"}) {
                MainActivity.URL1 = noAddress;
                // categories is cleared so the assertion below proves the configuration was still
                // fetched without an address.
                AppData.categories = null;
                MainActivity splash = launch(MainActivity.class);
                runUntil("the main screen without the address from " + noAddress, splash::isFinishing);
                assertEquals(BottomNavigation.class.getName(), nextStarted().getComponent().getClassName());
                assertEquals("the configuration is fetched all the same", "ODI", AppData.categories.get(0).getName());
            }
        } finally {
            MainActivity.URL1 = ipService;
        }

        TestHost.serveNone();
        // Both the 404 and a JSON string that is not an object must end on the main screen.
        goesOnWithoutAConfiguration("the backend's 404");
        serve("\"not a configuration\"");
        goesOnWithoutAConfiguration("an unreadable answer");
    }

    private static void goesOnWithoutAConfiguration(String answer) throws InterruptedException {
        MainActivity splash = launch(MainActivity.class);
        runUntil("the main screen after " + answer, splash::isFinishing);
        assertEquals(BottomNavigation.class.getName(), nextStarted().getComponent().getClassName());
        // getLatestDialog is null if no dialog was shown, so this line also requires that the
        // loading dialog appeared.
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
    }
}
