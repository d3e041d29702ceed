/*
 * Robolectric tests of the paths from the main screen to the player. They cover sub-events to
 * their channels, a category's channel screen, an event channel list built from given JSON, and a
 * channel screen whose own fetch fails. Each path to the player ends in
 * assertPlayerOpensWithToken, which decodes the token from the started intent and recomputes its
 * hash with EventChannelFragment.md5. TestHost serves the response each screen reads, while
 * AppData keeps what the splash fetched.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.channelList;
import static com.ralrito.cricket.worldcup.TestHost.json;
import static com.ralrito.cricket.worldcup.TestHost.launch;
import static com.ralrito.cricket.worldcup.TestHost.launchNextStarted;
import static com.ralrito.cricket.worldcup.TestHost.nextStarted;
import static com.ralrito.cricket.worldcup.TestHost.openMainScreen;
import static com.ralrito.cricket.worldcup.TestHost.rows;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static com.ralrito.cricket.worldcup.TestHost.tapPage;
import static com.ralrito.cricket.worldcup.TestHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrito.cricket.worldcup.activity.BottomNavigation;
import com.ralrito.cricket.worldcup.activity.ChannelActivity;
import com.ralrito.cricket.worldcup.activity.SubEventsActivity;
import com.ralrito.cricket.worldcup.activity.SubEventsChannelActivity;
import com.ralrito.cricket.worldcup.activity.VideoActivity;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.fragments.eventchannel.EventChannelFragment;
import com.ralrito.cricket.worldcup.model.Channel_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /** Checks the player's "URL": the stream, then Base64 of md5("<app>/<stream>-<ip><key>"):seconds. */
    private static void assertPlayerOpensWithToken(String stream, String appAndStream) {
        // Expects the player to be the next started activity, so this must run right after the tap
        // or wait that opens it.
        Intent player = nextStarted();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(stream, player.getStringExtra("BaseUrl"));
        String url = player.getStringExtra("URL");
        assertTrue(url, url.startsWith(stream + "?token="));
        assertFalse("no line break in the token", url.contains("\n"));
        // Everything after the first "=" is the Base64 token. Decoding it and splitting on ":"
        // gives the hash and the epoch seconds.
        String[] token = new String(Base64.decode(url.substring(url.indexOf('=') + 1), Base64.DEFAULT),
                StandardCharsets.UTF_8).split(":");
        // The expected hash input is "<app>/<stream>-" followed by the test IP and key, the same
        // layout getLink builds.
        assertEquals(EventChannelFragment.md5(appAndStream + "-127.0.0.1stand-in-stream-key"), token[0]);
        // Allows up to five seconds between making the token and this check.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(token[1]), 5);
    }

    @Test
    public void subEventsThenTheirChannelsThenThePlayer() throws Exception {
        serve(TestHost.shippedDetails());
        BottomNavigation main = openMainScreen();
        tapPage(main, "T20 Leagues");
        SubEventsActivity subEvents = (SubEventsActivity) launchNextStarted();
        RecyclerView subEventList = subEvents.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("League Opener", "League Final"), rows(subEventList));

        // The channel screen starts only after an asynchronous step, so the test waits for it
        // rather than reading it at once.
        tapRow(subEventList, 0);
        runUntil("the sub-event's channels", () -> TestHost.nextStartedIs(SubEventsChannelActivity.class));
        SubEventsChannelActivity channels = (SubEventsChannelActivity) launchNextStarted();
        RecyclerView channelList = channels.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Opener Main", "Opener Stands"), rows(channelList));

        tapRow(channelList, 1);
        // Row 1 is the second channel, and its url's app and stream segments must appear in the
        // token hash.
        assertPlayerOpensWithToken("https://streams.example/t20/opener-stands/playlist.m3u8", "t20/opener-stands");
    }

    @Test
    public void channelScreenFetchesAgainListsLiveChannelsAndOpensThePlayerAfterTheAdStep() throws Exception {
        serve(TestHost.shippedDetails());
        BottomNavigation main = openMainScreen();
        // Clearing categories makes ChannelActivity fetch the configuration again, which the wait
        // below checks.
        AppData.categories = null;
        tapPage(main, "Test Cricket");
        ChannelActivity channels = (ChannelActivity) launchNextStarted();
        runUntil("the configuration fetched again", () -> AppData.categories != null && !AppData.categories.isEmpty());
        RecyclerView list = channelList(channels);
        // With the shipped native placement, a slot goes before the third live channel, so "Stumps
        // Camera" moves to row 3.
        assertEquals(Arrays.asList("Test SD", "Test HD", "ad", "Stumps Camera"), rows(list));
        assertTrue("admob banner at location1", channels.findViewById(R.id.adView).isShown());

        tapRow(list, 3);
        runUntil("the before-video ad step", () -> TestHost.nextStartedIs(VideoActivity.class));
        assertPlayerOpensWithToken("https://streams.example/live/stumps-cam/playlist.m3u8", "live/stumps-cam");
    }

    /** Opens an event's channel screen as the main screen does, after the splash read the ads. */
    private static ChannelActivity openEventChannels(String details, String channelsJson) throws Exception {
        // Opening the main screen first lets the splash read the served ads into AppData before
        // the channel screen asks for them.
        serve(json(details));
        openMainScreen();
        return eventChannels(channelsJson);
    }

    private static ChannelActivity eventChannels(String channelsJson) {
        List<Channel_> channels = Arrays.asList(new Gson().fromJson(json(channelsJson), Channel_[].class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        intent.putExtra("index", 0);
        intent.putExtra("type", "Events");
        intent.putExtra("list", (Serializable) new ArrayList<>(channels));
        return launch(ChannelActivity.class, intent);
    }

    @Test
    public void eventChannelsGetANativeSlotBeforeTheThirdLiveOneOnlyWhereConfigured() throws Exception {
        // The channels are listed out of priority order as C, A, B, so the screen must sort them
        // to A, B, C. Only A has an image.
        String channels = "[{'name': 'C', 'url': 'https://s.example/a/c/i.m3u8', 'live': true, 'priority': 3},"
                + " {'name': 'A', 'url': 'https://s.example/a/a/i.m3u8', 'image_url': 'https://s.example/a.png', 'live': true, 'priority': 1},"
                + " {'name': 'B', 'url': 'https://s.example/a/b/i.m3u8', 'live': true, 'priority': 2}]";
        String facebookNative = "{'app_ads': [{'enable': true, 'ad_provider': 'Facebook', 'ad_locations': [{'title': 'Native'}]}]}";
        RecyclerView list = channelList(openEventChannels(facebookNative, channels));
        // Sorting gives A, B, C, which puts the Facebook native slot at index 2, before C, so C
        // lands on row 3.
        assertEquals(Arrays.asList("A", "B", "ad", "C"), rows(list));
        tapRow(list, 3);
        runUntil("the before-video ad step", () -> TestHost.nextStartedIs(VideoActivity.class));
        assertPlayerOpensWithToken("https://s.example/a/c/i.m3u8", "a/c");
        // Rebinding A's holder to position 1 (B, which has no image) checks that a reused row
        // shows the app icon instead of keeping A's image.
        RecyclerView.ViewHolder rowOfA = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().onBindViewHolder(rowOfA, 1);
        ImageView image = rowOfA.itemView.findViewById(R.id.imageViewcategorychannel);
        runUntil("the app icon when A's row is reused for B, who has no image", () -> image.getDrawable() != null);

        String noAds = "{}";
        list = channelList(openEventChannels(noAds, channels));
        // With no Native placement, no slot is added, so the rows match the sorted channels
        // exactly.
        assertEquals(Arrays.asList("A", "B", "C"), rows(list));
        // Making C not live drops it, and the slot that would have preceded it is skipped as well,
        // leaving only A and B.
        list = channelList(openEventChannels(facebookNative, channels.replace("'live': true, 'priority': 3", "'live': false, 'priority': 3")));
        assertEquals(Arrays.asList("A", "B"), rows(list));

        ChannelActivity empty = openEventChannels(noAds, "[]");
        runUntil("the no-channels text", () -> empty.findViewById(R.id.textView3) != null && empty.findViewById(R.id.textView3).isShown());
    }

    @Test
    public void channelScreenListsItsChannelsAndClosesItsDialogWhenItsFetchFails() throws Exception {
        String channel = "[{'name': 'A', 'url': 'https://s.example/a/a/i.m3u8', 'live': true, 'priority': 1}]";
        serve("{}");
        openMainScreen();
        // serveNone makes the screen's own fetch fail. The channels passed in must still be
        // listed, and the loading dialog must close.
        TestHost.serveNone();
        ChannelActivity notFound = eventChannels(channel);
        assertEquals(Arrays.asList("A"), rows(channelList(notFound)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A body that parses as a JSON string rather than an object must be handled the same way
        // as a failed fetch.
        serve("\"not a configuration\"");
        ChannelActivity unreadable = eventChannels(channel);
        assertEquals(Arrays.asList("A"), rows(channelList(unreadable)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
