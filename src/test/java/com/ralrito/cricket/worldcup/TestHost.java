/*
 * Every test calls serve first. The first call creates the shared details file, starts the server,
 * points the app's URL properties at it and switches Retrofit to its Android platform. Every call
 * then rewrites the file and resets part of AppData and the recorded purchases. The other helpers
 * start activities from the intents the app queued, wait on the main looper with runUntil (bounded
 * by real time) or runFor (clock only), and read private fields, list rows and pager titles.
 */
package com.ralrito.cricket.worldcup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.ralrito.cricket.worldcup.activity.BottomNavigation;
import com.ralrito.cricket.worldcup.activity.MainActivity;
import com.ralrito.cricket.worldcup.appData.AppData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AndroidHost;
import standin.BackendServer;

/**
 * What the tests share: one stand-in backend for the whole run (the app keeps its first Retrofit
 * client), serving each test's own details, and the host's steps: starting activities and running
 * the main looper.
 */
final class TestHost {

    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    static final Path SHIPPED_DETAILS = Paths.get("stubs/data/details.json");
    /**
     * Null until the first serve; after that it is the one file the server reads for the rest of
     * the JVM.
     */
    private static Path details;

    private TestHost() {
    }

    /** Serves these details as application "1" and clears what an earlier test left in AppData. */
    static void serve(String applicationDetails) throws Exception {
        // The URL properties must be set and Retrofit's platform chosen before the app makes its
        // first request, so this runs on the first serve only.
        if (details == null) {
            details = Files.createTempFile("details", ".json");
            new BackendServer(details).pointAppHere();
            AndroidHost.useAndroidRetrofit();
        }
        // The details are wrapped under id "1". For example, serve("{}") writes {"1": {}}, which
        // the server answers with 200 and {}.
        Files.write(details, ("{\"1\": " + applicationDetails + "}").getBytes(StandardCharsets.UTF_8));
        // Only these fields are reset. Others such as IP or Time keep the previous test's values,
        // which is why tests clear IP themselves.
        AppData.example = null;
        AppData.appAds = null;
        AppData.categories = null;
        AppData.events = null;
        AppData.removeAds = false;
        BillingClient.setTestPurchases();
    }

    /** Serves no application at all: the backend answers 404. */
    static void serveNone() throws Exception {
        // serve runs first for its side effects (server start and resets). The file is then
        // overwritten with an empty object, so id "1" is missing and the server answers 404.
        serve("{}");
        Files.write(details, "{}".getBytes(StandardCharsets.UTF_8));
    }

    /** A private field's value: stand-ins keep their state to themselves. */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField searches only the runtime class itself, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** JSON written with single quotes, for readable test data. */
    static String json(String singleQuoted) {
        // Every single quote becomes a double quote, so values cannot contain an apostrophe.
        return singleQuoted.replace('\'', '"');
    }

    /** Runs the splash on the details served and starts the main screen it opens. */
    static BottomNavigation openMainScreen() throws Exception {
        MainActivity splash = launch(MainActivity.class);
        runUntil("the splash to finish", splash::isFinishing);
        // The splash has only queued the main screen's intent; it is started here.
        return (BottomNavigation) launchNextStarted();
    }

    /** Each row's channel or sub-event name, and "ad" for a native ad slot, once laid out. */
    static List<String> rows(RecyclerView list) throws InterruptedException {
        // Waits until every adapter item has a child view, so each position below has a view
        // holder.
        runUntil("the rows", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without the name view are counted as native ad slots.
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewcategorychannel);
            names.add(name == null ? "ad" : name.getText().toString());
        }
        return names;
    }

    /** The channel screen's list, once its own fetch of the configuration has added it. */
    static RecyclerView channelList(Activity channelScreen) throws InterruptedException {
        runUntil("the channel list", () -> channelScreen.findViewById(R.id.categories_recyclerView) != null);
        return channelScreen.findViewById(R.id.categories_recyclerView);
    }

    static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the main screen's page of this category or event. */
    static void tapPage(Activity main, String name) {
        ViewGroup pager = main.findViewById(R.id.hicvp);
        // The first page whose title equals the name exactly, case included, is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.txt_item);
            if (title.getText().toString().equals(name)) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no page " + name);
    }

    /** The shipped details file's application "1". */
    static String shippedDetails() throws Exception {
        String all = new String(Files.readAllBytes(SHIPPED_DETAILS), StandardCharsets.UTF_8);
        // Takes everything from the second '{', where the first application's object starts, up to
        // before the final '}'. For example, {"1": {"a": 1}} gives {"a": 1}.
        return all.substring(all.indexOf('{', 1), all.lastIndexOf('}'));
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app asked for, started as the system would; null if none. */
    static Activity launchNextStarted() throws ClassNotFoundException {
        Intent next = nextStarted();
        // The class comes from the intent's component name, so an intent without a component
        // throws a NullPointerException here.
        return next == null ? null
                : launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static boolean nextStartedIs(Class<? extends Activity> type) {
        // Peeking leaves the intent queued, whereas nextStarted below removes it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(type.getName());
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void runUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Fails with the given description after 10 s of real time.
        if (!AndroidHost.runUntil(condition, 10_000)) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** Runs the main looper through this much of the app's clock. */
    static void runFor(long millis) {
        // idleFor advances the looper's clock and runs due tasks with no real waiting. That suits
        // timers, but not network answers, which need runUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
