/*
 * Shows a list of sub-events handed over in the launching Intent, sorted by priority, and opens
 * the channel screen for the tapped entry. onCreate starts the AdsController and sets up the lower
 * banner. init then reads the Intent list and builds the list, and interstitialAd builds it again
 * while deciding how the loading views are shown. A tap stores the chosen model in a field and may
 * first show an interstitial. adFinished then reads that field to launch the channel screen, so
 * the field must be set before any ad is shown.
 */
package com.ralrito.cricket.worldcup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.adsManager.AdManagerAdMob;
import com.ralrito.cricket.worldcup.adsManager.AdManagersFaceBook;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.adsManager.AdsListener;
import com.ralrito.cricket.worldcup.adsManager.StartAppAdManager;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.SubEvents;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubEventsActivity extends AppCompatActivity implements View.OnClickListener, AdsListener {

    int indexEvents;
    RecyclerView recyclerView;
    List<SubEvents> subEventsList;

    TextView adsTextView;
    ImageView adsView;
    ImageView backArrow;

    AdView facebookadLower;
    com.google.android.gms.ads.AdView googleadLower;
    LinearLayout lowerLayout;
    /**
     * Created in onCreate before init runs, so in the shown flow it is non-null by the time a list
     * item is tapped.
     */
    private AdsController adsController;

    com.google.android.gms.ads.InterstitialAd googleInterstitial;
    InterstitialAd faceBookInterstitial;

    Integer positionList;
    /**
     * Item last tapped. It is set in the click handler and read later by adFinished once an
     * interstitial closes.
     */
    SubEvents subEventModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_events);
        adsController = new AdsController(this);
        adsController.loadAds(this, this);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        adInitialization();
        init();
        interstitialAd();
    }


    public void adInitialization() {
        googleadLower = findViewById(R.id.adViewlower);
        lowerLayout = findViewById(R.id.banner_containerlower);
        // The Admob banner loads only when its view exists and location1 is enabled for admob. The
        // Facebook banner call is gated on its flag alone and receives the lower container.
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

        subEventsList = new ArrayList<>();
        // getExtras() is dereferenced directly, so this screen must be started with extras.
        indexEvents = getIntent().getExtras().getInt("index");

        // Replaces the empty list just created with the one passed in the Intent, which is null if
        // no "list" extra was sent.
        subEventsList = (ArrayList<SubEvents>) getIntent().getSerializableExtra("list");
        setRecyclerView();
    }

    public void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A null or empty list leaves the RecyclerView without an adapter and only shows a toast.
        if (subEventsList != null && subEventsList.size() > 0) {

            // Sorts the Intent's list in place by ascending priority, e.g. priorities 3, 1, 2
            // display as 1, 2, 3. Every priority must be non-null for compareTo.
            Collections.sort(subEventsList, new Comparator<SubEvents>() {
                @Override
                public int compare(SubEvents first, SubEvents second) {
                    return first.getPriority().compareTo(second.getPriority());
                }
            });
            recyclerView.setAdapter(new SubEventAdapter(this, subEventsList, new SubEventAdapter.OnItemClick() {
                @Override
                public void OnItem(SubEvents subEventModel) {
                    SubEventsActivity.this.subEventModel = subEventModel;
                    // Provider checks run in the order Facebook, Admob, Chartboost for the
                    // "middle" slot. The first enabled one is shown and navigation waits for
                    // adFinished; if no provider is enabled, the channel screen opens at once.
                    if (AppData.getInterstitialLocation("middle", "Facebook")) {
                        if (adsController != null) {
                            adsController.showFacebookInterstitialAd(SubEventsActivity.this);
                        } else {
                            intentData(subEventModel);
                        }
                    } else if (AppData.getInterstitialLocation("middle", "Admob")) {
                        if (adsController != null) {
                            adsController.showAdmobInterstitial(SubEventsActivity.this);
                        } else {
                            intentData(subEventModel);
                        }
                    } else if (AppData.getInterstitialLocation("middle", "Chartboost")) {
                        if (adsController != null) {
                            adsController.showChartboostInterstitial(SubEventsActivity.this, SubEventsActivity.this);
                        } else {
                            intentData(subEventModel);
                        }
                    } else {
                        intentData(subEventModel);
                    }
                }
            }));

        } else {
            Toast.makeText(this, "No SubEvents available...", Toast.LENGTH_SHORT).show();
        }
    }

    private void intentData(SubEvents subEventModel) {
        Intent intent = new Intent(SubEventsActivity.this, SubEventsChannelActivity.class);
        // Channels go to the next screen as a Serializable extra, so getChannels() must return a
        // serializable list or the cast throws.
        intent.putExtra("list", (Serializable) subEventModel.getChannels());
        startActivity(intent);
    }

    public void interstitialAd() {
        // When neither loading view was found in init, R.id.adloading is looked up and hidden. A
        // startapp middle slot passes the views to StartAppAdManager; otherwise both views are
        // hidden. Each branch rebuilds the list.
        if (adsTextView == null && adsView == null) {
            setRecyclerView();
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

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void adFinished() {
        intentData(subEventModel);
    }
}
