/*
 * Drives the video player screen against the backend that TestHost serves. Each test first runs
 * the splash on the shipped details so that the main screen exists, then starts the player with
 * the stream in its "URL" extra and steps the main looper until playback shows. Playback is judged
 * by reading the video view's private videoUri and playing fields. The first test covers hiding
 * and showing the controls, replay after a playback error and closing through the back control.
 * The second covers casting, returning to the player and dropping the session listener on destroy.
 */
package com.ralrito.cricket.worldcup;

import static com.ralrito.cricket.worldcup.TestHost.field;
import static com.ralrito.cricket.worldcup.TestHost.launchNextStarted;
import static com.ralrito.cricket.worldcup.TestHost.openMainScreen;
import static com.ralrito.cricket.worldcup.TestHost.runFor;
import static com.ralrito.cricket.worldcup.TestHost.runUntil;
import static com.ralrito.cricket.worldcup.TestHost.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.ralrito.cricket.worldcup.activity.ExpandedControlsActivity;
import com.ralrito.cricket.worldcup.activity.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private static final String STREAM = "https://streams.example/live/test-sd/playlist.m3u8?token=abc";

    /**
     * serve must come before openMainScreen because it resets AppData and writes the details the
     * splash fetches. setup() takes the player through create, start and resume, and the
     * controller is returned so a test can drive later lifecycle steps.
     */
    private static ActivityController<VideoActivity> openPlayer() throws Exception {
        serve(TestHost.shippedDetails());
        openMainScreen();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class);
        intent.putExtra("URL", STREAM);
        return Robolectric.buildActivity(VideoActivity.class, intent).setup();
    }

    /**
     * Both must hold: the URI shows which stream was loaded and the flag shows whether it plays
     * now. A failed field lookup becomes an AssertionError so that this can sit inside a
     * BooleanSupplier lambda, which cannot throw checked exceptions.
     */
    private static boolean playing(VideoView video) {
        try {
            return Uri.parse(STREAM).equals(field(video, "videoUri")) && (Boolean) field(video, "playing");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends a DOWN and, 50 ms later, an UP at (10, 10) in the view's own coordinates, straight
     * into the view's touch handling.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void playsHidesControlsRetriesOnErrorShowsBannersAndClosesAfterTheAdStep() throws Exception {
        VideoActivity player = openPlayer().get();
        VideoView video = player.findViewById(R.id.video_view);
        runUntil("playback", () -> playing(video));
        assertTrue("admob banner at location2top", player.findViewById(R.id.adView).isShown());
        assertEquals("one facebook banner at location2bottom",
                1, ((ViewGroup) player.findViewById(R.id.banner_containerlower)).getChildCount());

        View back = player.findViewById(R.id.backward);
        assertTrue(back.isShown());
        // This advances only the looper's clock, with no real waiting. By 3 s the controls and the
        // back button must have hidden, and the tap below must bring both back.
        runFor(3_000);
        assertFalse(back.isShown());
        assertFalse(video.getVideoControlsCore().isVisible());
        tap(video);
        assertTrue(back.isShown());
        assertTrue(video.getVideoControlsCore().isVisible());

        // Pausing first makes playing false, so the wait below can only pass if the player reloads
        // the stream after the error reaches its stored listener.
        video.pause();
        ((OnErrorListener) field(video, "onErrorListener")).onError(new Exception("stream dropped"));
        runUntil("playback again", () -> playing(video));

        back.performClick();
        // Finishing is awaited rather than asserted at once, because the back control goes through
        // the after-video ad step first.
        runUntil("the after-video ad step to close the player", player::isFinishing);
    }

    @Test
    public void castSessionLoadsTheStreamAndOpensTheExpandedControls() throws Exception {
        ActivityController<VideoActivity> controller = openPlayer();
        VideoActivity player = controller.get();
        VideoView video = player.findViewById(R.id.video_view);
        runUntil("local playback", () -> playing(video));
        Toolbar toolbar = player.findViewById(R.id.toolbar);
        // The cast item may not be in the toolbar menu right after setup, so it is awaited before
        // it is triggered.
        runUntil("the cast button", () -> toolbar.getMenu().findItem(R.id.media_route_menu_item) != null);
        toolbar.getMenu().performIdentifierAction(R.id.media_route_menu_item, 0);
        // The intent is only peeked here, so launchNextStarted below can still take and start it.
        runUntil("the expanded controls", () -> TestHost.nextStartedIs(ExpandedControlsActivity.class));

        // The session comes from the player's private field, and its content id must be the same
        // stream that was playing locally.
        CastSession session = (CastSession) field(player, "mCastSession");
        assertEquals(STREAM, ((MediaInfo) field(session.getRemoteMediaClient(), "mediaInfo")).getContentId());
        assertFalse("local playback pauses while casting", playing(video));
        ExpandedControlsActivity controls = (ExpandedControlsActivity) launchNextStarted();
        assertFalse(controls.isFinishing());

        // Takes the player away and back, as when returning from the expanded controls. The checks
        // below require the cast to stay connected with the same content and local playback to
        // stay paused.
        controller.pause().stop().restart().start().resume();
        runFor(100);
        assertTrue("back on the player the cast goes on", session.isConnected());
        assertEquals(STREAM, ((MediaInfo) field(session.getRemoteMediaClient(), "mediaInfo")).getContentId());
        assertFalse("local playback stays paused", playing(video));

        // The listener is captured before destroy, because only then can it be looked up in the
        // session manager's private listener list afterwards.
        SessionManager sessions = CastContext.getSharedInstance(player).getSessionManager();
        Object listener = field(player, "mSessionManagerListener");
        controller.pause().stop().destroy();
        assertFalse("a closed player stops listening", ((List<?>) field(sessions, "listeners")).contains(listener));
    }
}
