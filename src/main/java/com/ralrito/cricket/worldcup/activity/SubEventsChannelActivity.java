/*
 * Lists the channels of one sub-event, sorted by priority, and starts video playback for a tapped
 * channel with a time-stamped token appended to its URL. init reads the channel list from the
 * Intent and builds the list, then interstitialAd decides how the loading views are shown and may
 * rebuild it. getLink takes the app and stream names from the URL path and hashes them with md5
 * together with AppData values. It then passes both the tokenized and the plain URL to
 * VideoActivity. When the user comes back after a video, onResume reads the shared
 * AppData.VideoEnded flag to show one after-video interstitial and rebuild the list.
 */
package com.ralrito.cricket.worldcup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.adsManager.AdManagerAdMob;
import com.ralrito.cricket.worldcup.adsManager.AdManagerCharBoost;
import com.ralrito.cricket.worldcup.adsManager.AdManagersFaceBook;
import com.ralrito.cricket.worldcup.adsManager.StartAppAdManager;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.Channel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubEventsChannelActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    List<Channel> subEventsChannelList;
    TextView adsTextView;
    ImageView adsView;
    ImageView backArrow;

    AdView facebookadLower;
    com.google.android.gms.ads.AdView googleadLower;
    LinearLayout lowerLayout;

    com.google.android.gms.ads.InterstitialAd googleInterstitial;
    InterstitialAd faceBookInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_events_channel);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        adInitialization();
        init();
    }


    public void adInitialization() {
        googleadLower = findViewById(R.id.adViewlower);
        lowerLayout = findViewById(R.id.banner_containerlower);
        // Same banner rule as the sub-events screen: admob needs both the view and the location1
        // flag, while Facebook needs only its flag.
        if (googleadLower != null || facebookadLower != null || lowerLayout != null) {

            if (googleadLower != null && AppData.getBannerLocation("location1", "admob")) {
                googleadLower.setVisibility(View.VISIBLE);
                googleadLower.loadAd(AdManagerAdMob.AdMobBannerAd());
            }
            if (AppData.getBannerLocation("location1", "Facebook")) {
                AdManagersFaceBook.FaceBookBannerAd(facebookadLower, this, lowerLayout);
            }

        }
    }

    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        backArrow = findViewById(R.id.backward);
        backArrow.setOnClickListener(this);
        adsTextView = findViewById(R.id.addloadingtext);
        adsView = findViewById(R.id.imageView2);
        subEventsChannelList = new ArrayList<>();
        // The Intent's "list" extra replaces the empty list, and it is null when the extra is
        // absent.
        subEventsChannelList = (ArrayList<Channel>) getIntent().getSerializableExtra("list");
        setRecyclerView();
        interstitialAd();
    }

    public void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sorting is skipped for a null or empty list, but an adapter is still attached below with
        // that list. The sub-events screen shows a toast in that case instead.
        if (subEventsChannelList != null && subEventsChannelList.size() > 0) {
            Collections.sort(subEventsChannelList, new Comparator<Channel>() {
                @Override
                public int compare(Channel first, Channel second) {
                    return first.getPriority().compareTo(second.getPriority());
                }
            });
        }

        recyclerView.setAdapter(new SubEventChannelAdapter(this, subEventsChannelList, new SubEventChannelAdapter.OnItemClick() {
            @Override
            public void OnItem(Channel channel) {
                // The channel URL is passed both as the link to tokenize and as the back link that
                // stays untouched.
                getLink(channel.getUrl(),channel.getUrl());
            }
        }));
    }

public void getLink(String link,String backLink){
        String[] links=link.split("/");
    String appName=links[links.length-3];
    String streamNo=links[links.length-2];
    // Token: Base64 of "md5(appName/streamNo-IP+key):unixSeconds"
    String code="?token="+Base64.encodeToString(   (
            md5(  ( appName+"/" +streamNo)+"-"+ AppData.IP + AppData.FIREBASESTRING  )+":"+System.currentTimeMillis()/1000)
            .getBytes(StandardCharsets.UTF_8),Base64.NO_WRAP)
            ;
    // The token is appended after "?", so the URL is expected to carry no query already.
    // Base64.NO_WRAP output has no line break but may hold '+', '/' or '='; these are appended
    // as they are.
    String newLink=link+code;
    // VideoActivity receives the tokenized URL under "URL" and the original under "BaseUrl".
    Intent intent = new Intent(SubEventsChannelActivity.this, VideoActivity.class);
        intent.putExtra("URL", newLink);
        intent.putExtra("BaseUrl", backLink);
        startActivity(intent);
    }

    /**
     * Returns the MD5 digest of the string as 32 lowercase hex characters, or an empty string when
     * MD5 is unavailable. Input bytes use the platform default charset, unlike the UTF-8 used for
     * the token in getLink.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, and the loop pads single
                // digits. For example, byte 10 gives "a" and then "0a", so each byte takes exactly
                // two characters.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void interstitialAd() {
        // When neither loading view was found, R.id.adloading is looked up and hidden. A startapp
        // middle slot hands the views to StartAppAdManager and rebuilds the list; otherwise the
        // list is rebuilt and both views are hidden.
        if (adsTextView == null && adsView == null) {
            adsView = findViewById(R.id.adloading);
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            adsTextView = findViewById(R.id.addloadingtext);
            if (adsTextView != null) {
                adsTextView.setVisibility(View.GONE);
            }
        } else if (AppData.getInterstitialLocation("middle", "startapp")) {
            StartAppAdManager.StartAppAd(this, adsView, adsTextView);

            setRecyclerView();
        } else {
            setRecyclerView();
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            if (adsTextView != null) {
                adsTextView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Picks the after-video ad from the "aftervideo" slot flags, checked in the order Facebook,
     * Admob, Chartboost, startapp. The first three rebuild the list from their callback and
     * startapp rebuilds it at once. With none enabled, the list is rebuilt and the loading views
     * are hidden.
     */
    public void interstitialAdAfterVideo() {
        // This fallback runs only when both interstitial fields and both loading views are null.
        if (faceBookInterstitial == null && adsView == null && adsTextView == null && googleInterstitial == null) {
            adsView = findViewById(R.id.adloading);
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            adsTextView = findViewById(R.id.addloadingtext);
            if (adsTextView != null) {
                adsTextView.setVisibility(View.GONE);
            }
        } else if (AppData.getInterstitialLocation("aftervideo", "Facebook")) {

            AdManagersFaceBook.FaceBookInterstitialAd(faceBookInterstitial, this, adsView, adsTextView, new AdManagersFaceBook.OnItemClickListener() {
                @Override
                public void onItemClick(boolean dismissed) {
                    setRecyclerView();
                }
            });


        } else if (AppData.getInterstitialLocation("aftervideo", "Admob")) {
            AdManagerAdMob.AdMobInterstitialAd(googleInterstitial, this, adsView, adsTextView, new AdManagerAdMob.OnItemClickListener() {
                @Override
                public void onItemClick(boolean dismissed) {
                    setRecyclerView();
                }
            });

        } else if (AppData.getInterstitialLocation("aftervideo", "Chartboost")) {
            AdManagerCharBoost.chartBoostInterstitial(this, adsView, adsTextView, new AdManagerCharBoost.OnItemClickListener() {
                @Override
                public void onItemClick(boolean dismissed) {
                    setRecyclerView();
                }
            });

        } else if (AppData.getInterstitialLocation("aftervideo", "startapp")) {
            StartAppAdManager.StartAppAd(this, adsView, adsTextView);
            setRecyclerView();
        } else {
            setRecyclerView();
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            if (adsTextView != null) {
                adsTextView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag after showing the ad makes later resumes skip it until another video
        // ends.
        if (AppData.VideoEnded) {
            interstitialAdAfterVideo();
            AppData.VideoEnded = false;
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
