/*
 * Robolectric tests of the main screen's tabs. Each tab lists only live items in ascending
 * priority, the floating button reloads the list, and each tab shows textView5 when nothing is
 * live. A shared check also asserts that the reload dialog closes when the backend has no
 * configuration.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.json;
import static com.ralrito.cricket.worldcup.TestHost.openMainScreen;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrito.cricket.worldcup.activity.BottomNavigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static List<String> pages(Activity activity) {
        // The tests compare this with expected name lists, so its order is the order the tab
        // shows.
        return StartApp.livePages(activity);
    }

    @Test
    public void categoriesTabListsLiveCategoriesByPriorityAndReloads() throws Exception {
        serve(json("{'categories': [{'name': 'Tests', 'live': true, 'priority': 3},"
                + " {'name': 'Archive', 'live': false, 'priority': 2}, {'name': 'T20', 'live': true, 'priority': 1}]}"));
        BottomNavigation main = openMainScreen();
        // Archive is not live and is dropped, and T20 (priority 1) comes before Tests (priority
        // 3).
        runUntil("the categories", () -> pages(main).equals(Arrays.asList("T20", "Tests")));
        assertFalse("one dot per live category", main.findViewById(R.id.imageView3).isShown());
        assertFalse(main.findViewById(R.id.textView5).isShown());

        serve(json("{'categories': [{'name': 'ODI', 'live': true, 'priority': 1}]}"));
        // The click fetches again, so the pages change to follow the newly served response.
        main.findViewById(R.id.floatingActionButton).performClick();
        runUntil("the reloaded categories", () -> pages(main).equals(Arrays.asList("ODI")));
        reloadClosesItsDialogWhenTheBackendHasNoConfiguration(main);
    }

    private static void reloadClosesItsDialogWhenTheBackendHasNoConfiguration(Activity main) throws Exception {
        // The dialog opened by the click must be showing at once and must close after the failed
        // fetch.
        TestHost.serveNone();
        main.findViewById(R.id.floatingActionButton).performClick();
        Dialog reloading = ShadowDialog.getLatestDialog();
        assertTrue(reloading.isShowing());
        runUntil("the reload's dialog to close after a 404", () -> !reloading.isShowing());
    }

    @Test
    public void eventsTabListsLiveEventsByPriority() throws Exception {
        serve(json("{'events': [{'name': 'Final', 'live': true, 'priority': 5}, {'name': 'Old', 'live': false, 'priority': 0},"
                + " {'name': 'Semi', 'live': true, 'priority': 2}, {'name': 'Opener', 'live': true, 'priority': 1}]}"));
        BottomNavigation main = openMainScreen();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_events);
        // Old is not live, and the rest sort as Opener 1, Semi 2, Final 5.
        runUntil("the events", () -> pages(main).equals(Arrays.asList("Opener", "Semi", "Final")));
        assertTrue(main.findViewById(R.id.imageView3).isShown());
        assertFalse(main.findViewById(R.id.imageView4).isShown());
        reloadClosesItsDialogWhenTheBackendHasNoConfiguration(main);
    }

    @Test
    public void eachTabShowsItsHintWhenNothingIsLive() throws Exception {
        serve(json("{'categories': [{'name': 'Archive', 'live': false, 'priority': 1}], 'events': []}"));
        BottomNavigation main = openMainScreen();
        // The only category is not live, so the hint shows at once, and it shows again on the
        // events tab for an empty array.
        assertTrue(main.findViewById(R.id.textView5).isShown());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_events);
        runUntil("the events tab", () -> main.findViewById(R.id.textView5).isShown());
        assertTrue(pages(main).isEmpty());
    }
}
