/*
 * Plays a stream in full screen, taking its address from the intent extra "URL" and playing it in
 * an ExoMedia VideoView, and can hand the same stream to a Google Cast receiver. It also shows
 * banner and interstitial ads through the ad manager classes. onCreate prepares the ads
 * controller, toolbar, cast context, session listener and hide timer, then initialization binds
 * the views, loads banners and starts playback through setupVideoView. Cast session callbacks move
 * mLocation and mPlaybackState between LOCAL/IDLE and REMOTE/PLAYING, and setupVideoView acts on
 * those two fields. Static AppData flags, mainly AdDismissed, tell onResume whether to re-prepare
 * only the video or rebuild the whole screen.
 */
package com.ralrito.cricket.worldcup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.InterstitialAd;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.AdView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.adsManager.AdManagerAdMob;
import com.ralrito.cricket.worldcup.adsManager.AdManagerAmazon;
import com.ralrito.cricket.worldcup.adsManager.AdManagerCharBoost;
import com.ralrito.cricket.worldcup.adsManager.AdManagersFaceBook;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.adsManager.AdsListener;
import com.ralrito.cricket.worldcup.adsManager.StartAppAdManager;
import com.ralrito.cricket.worldcup.appData.AppData;

/**
 * Serves as its own listener for several callbacks: player preparation, clicks on the back image,
 * Chartboost dismissal, and the ads controller's adFinished, which closes the screen after the
 * after-video interstitial.
 */
public class VideoActivity extends AppCompatActivity
        implements OnPreparedListener, View.OnClickListener,
        AdManagerCharBoost.OnItemClickListener, AdsListener {

    static private final String TAG = "VideoActivity";
    private VideoView videoView;
    /**
     * Static so the static adsImage can reach it, which means it points at the view bound by the
     * most recent call to initialization.
     */
    private static ImageView imageView;
    private AdsController adsController;
    /**
     * Stays null until a Cast session starts or resumes. loadRemoteMedia returns early while it is
     * null, and setupVideoView's LOCAL branch skips the remote stop while it is null.
     */
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;
    /**
     * The shown code only ever assigns IDLE and PLAYING. A connection moves the player to remote
     * playback only while this is IDLE.
     */
    private PlaybackState mPlaybackState;
    /**
     * Read by setupVideoView and onPrepared to decide whether the local player or the receiver
     * plays the stream.
     */
    private PlaybackLocation mLocation;
    private Toolbar mToolbar;
    private MenuItem mediaRouteMenuItem;
    private CastContext mCastContext;
    AdView facebookadUper, facebookadLower;
    com.facebook.ads.InterstitialAd faceBookInterstitial;
    InterstitialAd amazonInterstitial;
    AdLayout  amazonLayoutLower, amazonLayoutUper;
    com.google.android.gms.ads.AdView googleadUper, googleadLower;
    com.google.android.gms.ads.InterstitialAd googleInterstitial;
    LinearLayout  uperLayout, lowerLayout, linearLayoutlower, linearLayoutuper;
    boolean connected = false;
    ImageView backimage;
    ConstraintLayout constraintLayout;
    TextView textView;
    /**
     * Hides the back image and the player controls when it runs. callHandler posts it 3 seconds
     * later, and each tap re-posts it.
     */
    Runnable runnable;
    Handler handler;
    /**
     * Stream address from the intent. setupVideoView keeps the current source when it is null or
     * empty.
     */
    String URL;

    @Override
    public void adFinished() {
        // Reached through AdsListener after the after-video interstitial that onBackPressed or
        // onClick requests, so the screen closes only once that ad flow is done.
        finish();
    }

    public enum PlaybackState {PLAYING, PAUSED, BUFFERING, IDLE }
    public enum PlaybackLocation { LOCAL, REMOTE }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Must exist before a back press or a click on the back image, because both hand this
        // controller the after-video interstitial.
        adsController = new AdsController(this);
        adsController.loadAds(this, this);

        setupActionBar();
        // setupCastListener has to run before the listener is registered below, since it is what
        // creates mSessionManagerListener.
        mCastContext = CastContext.getSharedInstance(this);
        mLocation = PlaybackLocation.LOCAL;
        setupCastListener();
        mPlaybackState = PlaybackState.IDLE;
        mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
        // The handler is created on the UI thread, so the posted runnable touches views on that
        // thread.
        handler=new Handler();
        runnable=new Runnable() {
            public void run() {
                if(backimage!=null){backimage.setVisibility(View.GONE);}
                if(videoView.getVideoControlsCore()!=null) {videoView.getVideoControlsCore().hide(true);}
            }
        };
        // Runs last because it calls callHandler, which needs handler and runnable to already
        // exist.
        initialization();
    }

    /**
     * Sets up the action bar
     */
    private void setupActionBar() {
        mToolbar = findViewById(R.id.toolbar);
        // Clears the title so the toolbar shows only its menu, including the cast button.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        // Binds the Cast button to the menu item so the user can choose a receiver from the
        // toolbar.
        mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
                menu, R.id.media_route_menu_item);
        return true;
    }

    /**
     * Does nothing without a session or remote client. Otherwise it registers a one-shot callback
     * before calling load, so the first status update after loading opens
     * ExpandedControlsActivity, and the callback then unregisters itself so later updates do not
     * open it again.
     */
    private void loadRemoteMedia(boolean autoPlay) {

        if (mCastSession == null) {
            return;
        }
        final RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        remoteMediaClient.registerCallback(new RemoteMediaClient.Callback() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(VideoActivity.this, ExpandedControlsActivity.class);
                startActivity(intent);
                remoteMediaClient.unregisterCallback(this);
            }
        });

        remoteMediaClient.load(buildMediaInfo(), autoPlay);

    }

    /**
     * Describes the stream to the receiver as HLS ("application/x-mpegURL") with a buffered stream
     * type, using URL as the content.
     */
    private MediaInfo buildMediaInfo() {
        return new MediaInfo.Builder(URL)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("application/x-mpegURL")
                .build();
    }

    /**
     * Stores the location before calling setupVideoView, because setupVideoView picks its branch
     * from mLocation.
     */
    private void updatePlaybackLocation(PlaybackLocation location) {
        mLocation = location;
        if (location == PlaybackLocation.LOCAL)
        {
            setupVideoView(URL);
        }
        else
            setupVideoView(URL);
    }

    /**
     * Requires initialization to have bound imageView first. VISIBLE shows the ad loading image
     * and GONE hides it.
     */
    public static void adsImage(boolean show){
        if (show){
            imageView.setVisibility(View.VISIBLE);
        }
        else imageView.setVisibility(View.GONE);

    }

    /**
     * Setup for the Cast session listener.
     */
    private void setupCastListener() {
        // A started or resumed session counts as a connection, and an ended session or any failure
        // counts as a disconnection. The in-between callbacks (starting, ending, resuming,
        // suspended) are ignored.
        mSessionManagerListener = new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            // A connection while IDLE loads the stream on the receiver with autoplay, pauses the
            // local player and marks it PLAYING remotely. In any other state only the menu is
            // refreshed.
            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                if (mPlaybackState == PlaybackState.IDLE)
                {
                    if (mPlaybackState == PlaybackState.PLAYING)
                    {
                    }
                    else
                    {
                        loadRemoteMedia(true);
                        videoView.pause();
                        mLocation = PlaybackLocation.REMOTE;
                        mPlaybackState = PlaybackState.PLAYING;
                    }
                }
                else
                {
                    // Redraws the options menu so the Cast button reflects the new session state.
                    supportInvalidateOptionsMenu();
                }
            }

            private void onApplicationDisconnected() {
                // With LOCAL stored and mCastSession still set, setupVideoView's LOCAL branch
                // stops the receiver and ends the session when a remote client is present, then
                // re-prepares the local player.
                updatePlaybackLocation(PlaybackLocation.LOCAL);
                mPlaybackState = PlaybackState.IDLE;
                mLocation = PlaybackLocation.LOCAL;
                supportInvalidateOptionsMenu();
            }
        };
    }

    /**
     * Called from onCreate and again from onResume whenever AdDismissed is false. Each call
     * rebinds every view, reattaches the touch and click listeners, reloads banners and restarts
     * the hide timer.
     */
    public void initialization() {
       videoView = findViewById(R.id.video_view);
       URL = getIntent().getStringExtra("URL");
       imageView=findViewById(R.id.adloading);
       googleadUper=findViewById(R.id.adView);
       googleadLower=findViewById(R.id.adViewlower);
       uperLayout=findViewById(R.id.banner_container);
       lowerLayout=findViewById(R.id.banner_containerlower);
       amazonLayoutUper=findViewById(R.id.adviewAmazonUpper);
       amazonLayoutLower=findViewById(R.id.adviewAmazonLower);
        linearLayoutlower=findViewById(R.id.linearLayout4);
        linearLayoutuper=findViewById(R.id.linearLayout5);
       backimage=findViewById(R.id.backward);
       constraintLayout=findViewById(R.id.constraint);
       // Clicks on the back image are handled in onClick, which behaves like the back button.
       backimage.setOnClickListener(this);
        setOnGestureListeners();
        textView=findViewById(R.id.addloadingtext);
        // AdDismissed tells onResume what to redo. When true, only the video is set up again and
        // the flag is cleared. When false, the whole screen is initialized again.
        AppData.AdDismissed=false;
        AppData.VideoNotStarted=false;
        // Hides the ad loading image, since no interstitial is shown on this path.
        adsImage(false);
        adInitialization();
        callHandler();
        setupVideoView(URL);
        // Set last so that the onResume immediately after onCreate only re-prepares the video
        // instead of initializing a second time.
        AppData.AdDismissed=true;
    }

    /**
     * Each tap on the video shows the back image and restarts the 3-second hide. If the image is
     * already visible, the pending hide is removed first so it fires 3 seconds after the latest
     * tap. The same tap toggles the player controls.
     */
    private void setOnGestureListeners() {
        if(videoView!=null) {
            videoView.setOnTouchListener(new OnSwipeTouchListener(this) {
                public void onClick() {
                    if (backimage.getVisibility() == View.VISIBLE) {
                        handler.removeCallbacks(runnable);
                        callHandler();
                    } else {
                        backimage.setVisibility(View.VISIBLE);
                        callHandler();
                    }
                    if(videoView.getVideoControlsCore()!=null){
                        if(videoView.getVideoControlsCore().isVisible()) {
                            videoView.getVideoControlsCore().hide(true);
                        }
                        else videoView.getVideoControlsCore().show();
                    }
                }
            });
        }
    }
    public void callHandler() {
        // Posts the hide runnable with a 3000 ms delay.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onResume() {
        // Records this screen in AppData.activityName as the player screen.
        AppData.activityName=AppData.PLAYER_SCREEN;
        if (mCastSession != null)
        {
            // Registers the session listener again whenever a session exists. A connected session
            // re-prepares playback for the current location, and a lost one switches back to local
            // playback.
            mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);
            if (mCastSession != null && mCastSession.isConnected() )
            {
                setupVideoView(URL);
            }
            else
            {
                updatePlaybackLocation(PlaybackLocation.LOCAL);
            }
        }

        // Example: after onCreate the flag is true, so the first onResume only calls
        // setupVideoView and clears it. After a later pause the flag is false, so the next
        // onResume runs initialization, which sets the flag back to true.
        if (AppData.AdDismissed) {
            setupVideoView(URL);
            AppData.AdDismissed =false;
        }
        else initialization();

        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (adsController != null){
            // The screen closes in adFinished once this ad flow ends, rather than here.
            adsController.showInterstitialAd(this, this, AppData.LOCATION_AFTER_VIDEO);
        }else{
            // Marks the video as ended for other screens before closing.
            AppData.VideoEnded=true;
            AppData.VideoNotStarted=false;
            finish();
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(videoView!=null) {
            // Pauses only the local player. A stream playing on a Cast receiver keeps going.
            videoView.pause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Sticky immersive mode hides the status and navigation bars. It is reapplied on every
            // focus gain, for example when an interstitial or dialog returns focus to the window.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        // Prevents the hide runnable from touching views after the activity is gone, and the shared
        // cast context from calling back into it.
        handler.removeCallbacks(runnable);
        // Removes the listener added in onCreate and onResume from the shared CastContext.
        mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
        super.onDestroy();
    }

    /**
     * Each of the six checks is independent, so one slot ("location2top" or "location2bottom") can
     * load banners from more than one network. AdMob views are made visible before their request
     * is sent.
     */
    public void adInitialization() {
        if (AppData.getBannerLocation("location2top", "Facebook")) {
            AdManagersFaceBook.FaceBookBannerAd(facebookadUper, this, uperLayout);
        }
        if (AppData.getBannerLocation("location2top", "admob")) {
            googleadUper.setVisibility(View.VISIBLE);
            googleadUper.loadAd(AdManagerAdMob.AdMobBannerAd());
        }
        if (AppData.getBannerLocation("location2bottom", "admob")) {
            googleadLower.setVisibility(View.VISIBLE);
            googleadLower.loadAd(AdManagerAdMob.AdMobBannerAd());
        }
        if (AppData.getBannerLocation("location2bottom", "Facebook")) {
            AdManagersFaceBook.FaceBookBannerAd(facebookadLower, this, lowerLayout);
        }
        if (AppData.getBannerLocation("location2bottom", "Amazon")) {
            AdManagerAmazon.AmazonBannerAd(amazonLayoutLower, this,linearLayoutlower );
        }
        if (AppData.getBannerLocation("location2top", "Amazon")) {
            AdManagerAmazon.AmazonBannerAd(amazonLayoutUper, this, linearLayoutuper);
        }
    }

    /**
     * Networks are tried in order: Facebook, AdMob, Amazon, Chartboost, StartApp. The first one
     * configured for "beforevideo" is used. For most networks the video is prepared right after
     * the ad is requested, and again from the dismissal callback. AdDismissed becomes true so the
     * onResume that follows the ad only re-prepares the video.
     */
    public void interstitialAd() {
        if (AppData.getInterstitialLocation("beforevideo", "Facebook")) {
            AdManagersFaceBook.FaceBookInterstitialAd(faceBookInterstitial, this, imageView, textView, new AdManagersFaceBook.OnItemClickListener() {
                @Override
                public void onItemClick(boolean dismissed) {
                    if (dismissed) {
                        setupVideoView(URL);
                        AppData.AdDismissed = true;
                    }
                }
            });
            setupVideoView(URL);
            AppData.AdDismissed = true;
        } else {
            if (AppData.getInterstitialLocation("beforevideo", "Admob")) {
                AdManagerAdMob.AdMobInterstitialAd(googleInterstitial, this, imageView, textView, new AdManagerAdMob.OnItemClickListener() {
                    @Override
                    public void onItemClick(boolean dismissed) {
                        if (dismissed) {
                            setupVideoView(URL);
                            AppData.AdDismissed = true;
                        }

                    }
                });
                setupVideoView(URL);
                AppData.AdDismissed =true;

            } else {
                if (AppData.getInterstitialLocation("beforevideo", "Amazon")) {
                    AdManagerAmazon.AmazonInterstitial(amazonInterstitial,googleInterstitial,this,this, imageView, textView, new AdManagerAmazon.OnItemClickListener() {
                        @Override
                        public void onItemClick(boolean dismissed) {
                            if (dismissed) {
                                setupVideoView(URL);
                                AppData.AdDismissed = true;
                            }
                           else if (!dismissed) {
                                AdManagerCharBoost.chartBoostInterstitial(VideoActivity.this, imageView, textView, new AdManagerCharBoost.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(boolean dismissed) {
                                        if (dismissed) {
                                            setupVideoView(URL);
                                            AppData.AdDismissed = true;
                                        }
                                    }
                                });
                                setupVideoView(URL);
                                AppData.AdDismissed = true;
                            }
                        }
                    });
                } else {
                    if (AppData.getInterstitialLocation("beforevideo", "Chartboost")) {
                        AdManagerCharBoost.chartBoostInterstitial(this, imageView, textView, new AdManagerCharBoost.OnItemClickListener() {
                            @Override
                            public void onItemClick(boolean dismissed) {
                                if (dismissed) {
                                    setupVideoView(URL);
                                    AppData.AdDismissed = true;
                                }
                            }
                        });
                        setupVideoView(URL);
                        AppData.AdDismissed=true;
                    } else {
                        if (AppData.getInterstitialLocation("beforevideo", "startapp")) {
                            // StartApp receives no dismissal callback here, so the video is
                            // prepared only right after the request.
                            StartAppAdManager.StartAppAd(this, imageView, textView);
                            setupVideoView(URL);
                            AppData.AdDismissed=true;
                        } else{
                            // With no interstitial configured, the loading image and text are
                            // hidden and AdDismissed stays false.
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                            if (textView != null) {
                                textView.setVisibility(View.GONE);
                            }
                            setupVideoView(URL);
                            AppData.AdDismissed=false;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(boolean dismissed) {
        if (dismissed){
            setupVideoView(URL);
        }
    }
    private void setupVideoView(final String url) {
        // For LOCAL this listener is replaced further down, so the activity's own onPrepared stays
        // in effect only when the location is REMOTE.
        videoView.setOnPreparedListener(this);
        if(url != null && !url.equalsIgnoreCase("")){
            videoView.setVideoURI(Uri.parse(url));
        }

        // Example: after a disconnection mLocation is LOCAL, so any remote playback is stopped,
        // the state returns to IDLE and the local player starts as soon as it is prepared.
        switch (mLocation){
            case LOCAL:
                if (mCastSession != null && mCastSession.getRemoteMediaClient() != null) {
                    mCastSession.getRemoteMediaClient().stop();
                    // Passing true also stops the receiver application, not just the sender's
                    // connection to it.
                    mCastContext.getSessionManager().endCurrentSession(true);
                }
                mPlaybackState = PlaybackState.IDLE;
                videoView.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        videoView.start();
                    }
                });
                break;
            case REMOTE:
                // Expects a connected session with a remote client. This branch is reached only
                // after onApplicationConnected or onResume has stored one.
                mCastSession.getRemoteMediaClient().play();
                mPlaybackState = PlaybackState.PLAYING;
                break;
        }
        // Retry playback of the same stream whenever the player reports an error
        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(Exception e) {
                // Calls setupVideoView again with the same address, which reapplies the URI and
                // resets every listener, including this one.
                setupVideoView(url);
                return true;
            }
        });
    }

    @Override
    public void onPrepared() {
        // While casting the stream plays on the receiver only.
        if (videoView!=null && mLocation == PlaybackLocation.LOCAL) {
            videoView.start();
        }
    }

    @Override
    public void onClick(View view) {
        // The back image follows the same path as the back button: it shows the after-video
        // interstitial when a controller exists, and otherwise marks the video as ended and closes
        // the screen.
        if (view.getId()==R.id.backward){
            if (adsController!=null){
                adsController.showInterstitialAd(this, this, AppData.LOCATION_AFTER_VIDEO);
            }else{
                AppData.VideoEnded=true;
                AppData.VideoNotStarted=false;
                finish();
                super.onBackPressed();
            }

        }
    }
}
