/*
 * Shows the channels of one event or category, which arrive as a list in the launching intent, and
 * places ads around them. onCreate shows a loading dialog, clears the shared AppData lists and
 * sends one asynchronous request, then reads the intent and finds the views. When the request
 * ends, a successful answer refills AppData, the matching channel fragment is attached and a
 * banner network is chosen. onResume reads video flags in AppData to decide whether to show a
 * middle or an after-video interstitial.
 */
package com.ralrito.cricket.worldcup.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.InterstitialAd;
import com.facebook.ads.AdView;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.adsManager.AdManagerAdMob;
import com.ralrito.cricket.worldcup.adsManager.AdManagerAmazon;
import com.ralrito.cricket.worldcup.adsManager.AdManagerCharBoost;
import com.ralrito.cricket.worldcup.adsManager.AdManagersFaceBook;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.adsManager.AdsListener;
import com.ralrito.cricket.worldcup.adsManager.StartAppAdManager;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.fragments.categoryChannel.CategoryChannelFragment;
import com.ralrito.cricket.worldcup.fragments.eventchannel.EventChannelFragment;
import com.ralrito.cricket.worldcup.model.Channel;
import com.ralrito.cricket.worldcup.model.Channel_;
import com.ralrito.cricket.worldcup.model.Example;
import com.ralrito.cricket.worldcup.webApi.RetroFitClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class ChannelActivity extends AppCompatActivity implements View.OnClickListener, AdsListener {
    private static final String TAG = "ChannelActivity";
    ProgressDialog dialog;
    /**
     * Both lists start empty, and initialization replaces only the one that matches type, so the
     * other stays empty.
     */
    List<Channel_> eventchannelList = new ArrayList<>();
    List<Channel> categorychannelList = new ArrayList<>();
    FragmentManager fragmentManager;
    int index;
    String type;
    ImageView backArrow;

    ImageView imageView;
    private com.google.android.gms.ads.AdView mAdView;
    private AdView adView;
    LinearLayout adContainer;
    AdLayout amazonLayout;
    LinearLayout linearLayout;
    InterstitialAd interstitialAd;
    TextView textView;
    private AdsController adsController;
    com.facebook.ads.InterstitialAd faceBookInterstitial;

    InterstitialAd amazonInterstitial; // amazon ad
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Kept as a field so onDestroy can cancel the request if it is still running.
     */
    Call<Example> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // FLAG_SECURE stops screenshots of this window and keeps its content off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        fragmentManager = getSupportFragmentManager();
        // showProgressBar also starts the request, so the request is sent before initialization
        // reads the intent. The callback still runs after it, because Retrofit delivers it later
        // on the main thread.
        showProgressBar();
        initialization();

    }

    public void showProgressBar() {
        dialog = new ProgressDialog(this);
        if (dialog != null) {
            if (!isFinishing()) {
                // This replaces the dialog created above with one that is already showing. When
                // the activity is finishing, the unshown dialog is kept, so the dismiss calls
                // elsewhere still have an object to act on.
                dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);
            }
            // The request is sent whether or not the dialog was shown.
            getApiData();
        }
    }

    public void getApiData() {
        // Each shared list is replaced with an empty one, so any reader of AppData sees empty
        // data, not a previous answer, until this request fills it. categoriesUpdated is never
        // refilled here.
        AppData.example=null;
        AppData.applicationConfiguration=null;
        AppData.categories=null;
        AppData.events=null;
        AppData.categoriesUpdated=null;
        AppData.applicationConfiguration=new ArrayList<>();
        AppData.categories=new ArrayList<>();
        AppData.events=new ArrayList<>();
        AppData.categoriesUpdated=new ArrayList<>();
        // The request key is kept encrypted and only decrypted at runtime. decryptOrNull returns null
        // instead of throwing when decryption fails, and that null is passed on to getData
        // unchanged.
        Encryption encryption= Encryption.getDefault("YOUR_ENCRYPTION_KEY","YOUR_ENCRYPTION_SALT",new byte[16]);
        String authToken= encryption.decryptOrNull("9k5BCOsvSi+sYcS9WbXD35We5rD5Q7gNgEAgNb+gRCAcj08OatGqIjABG7sM3BaL");

        // The call is built once per getApiData and kept in the call field.
        call = RetroFitClient.getInstance().getData("1",authToken,"1.19");

        // enqueue returns at once. One of the two callbacks runs later on the main thread, after
        // onCreate has returned.
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // Only a successful HTTP status fills AppData.
                if (response != null && response.isSuccessful()) {
                    AppData.example=response.body();
                    AppData.applicationConfiguration=response.body().getApplicationConfigurations();
                    AppData.categories=response.body().getCategories();
                    AppData.events=response.body().getEvents();
                }
                // The channels come from the launching intent, so the fragment and banner are set
                // up after any answer. adInitialization picks its banner network through AppData
                // lookups.
                initFragment();
                adInitialization();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // A call cancelled in onDestroy has no screen left to fill.
                if (!call.isCanceled()) {
                    initFragment();
                    adInitialization();
                    dialog.dismiss();
                }
            }
        });
    }
    public void initialization(){
        // index falls back to 0 when the extra is absent. The fragment receives it unchanged.
        index = getIntent().getExtras().getInt("index", 0);
        type = getIntent().getExtras().getString("type");
        // Any type other than "Events" is read into the category list. initFragment only handles
        // "Categories" and "Events", so any other type attaches no fragment.
        if(type.equals("Events")) {
            eventchannelList = (List<Channel_>) getIntent().getSerializableExtra("list");
        }else {
            categorychannelList=(List<Channel>) getIntent().getSerializableExtra("list");
        }
        mAdView = findViewById(R.id.adView);
        imageView= findViewById(R.id.imageView2);
        adContainer = findViewById(R.id.banner_container);
        amazonLayout = findViewById(R.id.adviewAmazon);
        linearLayout = findViewById(R.id.linearLayout);
        backArrow=findViewById(R.id.backward);
        textView=findViewById(R.id.addloadingtext);
        // Only the back arrow is wired to onClick.
        backArrow.setOnClickListener(this);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an enqueued Retrofit call sends it to onFailure with isCanceled true, so the
        // callback skips its screen updates.
        call.cancel();
        dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity reports itself under the HOME_SCREEN name in AppData.
        AppData.activityName = AppData.HOME_SCREEN;
        // VideoEnded wins over VideoNotStarted. Both are cleared after the after-video ad, so when
        // both are true only that ad runs on this resume.
        if (AppData.VideoEnded){
            setAfterVideoAd();
            AppData.VideoEnded = false;
            AppData.VideoNotStarted = false;
        }

        if (AppData.VideoNotStarted) {
            setMiddleAd();
        }
    }

    public void adInitialization(){
        // The location1 checks run in order: Facebook, then Admob, then Amazon. The first match
        // wins, and with no match no banner is loaded. The AdMob view is made visible only in its
        // own branch.
        if (AppData.getBannerLocation("location1", "Facebook")){
            AdManagersFaceBook.FaceBookBannerAd(adView, this, adContainer);
        } else if (AppData.getBannerLocation("location1", "Admob")){
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(AdManagerAdMob.AdMobBannerAd());
        } else if (AppData.getBannerLocation("location1", "Amazon")){
            AdManagerAmazon.AmazonBannerAd(amazonLayout, this, linearLayout);
        }
    }

    public void setMiddleAd() {
        // The flag is cleared before any ad is requested, so a later resume does not show the
        // middle ad again unless the flag is set once more.
        AppData.VideoNotStarted = false;
        if (AppData.getInterstitialLocation("middle", "Amazon")) {
            AdManagerAmazon.AmazonInterstitial(amazonInterstitial, mInterstitialAd, this, this,
                    imageView, textView, new AdManagerAmazon.OnItemClickListener() {
                        @Override
                        public void onItemClick(boolean dismissed) {
                            // Chartboost is tried only when the Amazon listener reports that its
                            // ad was not dismissed.
                            if (!dismissed) {
                                AdManagerCharBoost.chartBoostInterstitial(ChannelActivity.this, imageView, textView, new AdManagerCharBoost.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(boolean dismissed) {
                                    }
                                });
                            }
                        }
                    });
        } else if (AppData.getInterstitialLocation("middle", "startapp")) {
            StartAppAdManager.StartAppAd(this, this.imageView, this.textView);
        } else {
            // With no middle network configured, the loading image and text are hidden so they do
            // not stay on screen.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

        }
    }

    public void setAfterVideoAd() {
        // The flag is cleared at the start and again in each network's callback, so one resume
        // shows at most one after-video ad.
        AppData.VideoEnded = false;
        // Networks are checked in order: Facebook, Admob, Amazon, Chartboost, then startapp. Only
        // the first configured one is used.
        if (AppData.getInterstitialLocation("aftervideo", "Facebook")){
            AdManagersFaceBook.FaceBookInterstitialAd(faceBookInterstitial, this, imageView, textView, new AdManagersFaceBook.OnItemClickListener() {
                @Override
                public void onItemClick(boolean dismissed) {
                    AppData.VideoEnded = false;
                }
            });
        } else if (AppData.getInterstitialLocation("aftervideo", "Admob")){
            AdManagerAdMob.AdMobInterstitialAd(mInterstitialAd, this, imageView, textView,
                    new AdManagerAdMob.OnItemClickListener() {
                        @Override
                        public void onItemClick(boolean dismissed) {
                            AppData.VideoEnded = false;
                        }
                    });
        } else if (AppData.getInterstitialLocation("aftervideo", "Amazon")){
            AdManagerAmazon.AmazonInterstitial(amazonInterstitial, mInterstitialAd,
                    this, this, imageView, textView, new AdManagerAmazon.OnItemClickListener() {
                        @Override
                        public void onItemClick(boolean dismissed) {
                            // As in setMiddleAd, Chartboost is used only when the Amazon ad was
                            // not dismissed.
                            if (!dismissed){
                                AdManagerCharBoost.chartBoostInterstitial(ChannelActivity.this, imageView, textView,
                                        new AdManagerCharBoost.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(boolean dismissed) {
                                                AppData.VideoEnded = false;
                                            }
                                        });
                            }
                        }
                    });
        } else if (AppData.getInterstitialLocation("aftervideo", "Chartboost")){
            AdManagerCharBoost.chartBoostInterstitial(this, imageView, textView, new AdManagerCharBoost.OnItemClickListener() {
                @Override
                public void onItemClick(boolean dismissed) {
                    AppData.VideoEnded = false;
                }
            });
        } else if (AppData.getInterstitialLocation("aftervideo", "startapp")) {
            StartAppAdManager.StartAppAd(this, imageView, textView);
            AppData.VideoEnded = false;
        } else {
            // With no after-video network configured, the loading views are hidden and the flag is
            // cleared.
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
            AppData.VideoEnded = false;
        }
    }
    @Override
    public void adFinished() {
    }

    public void initFragment() {
        // Each branch passes the index, the channel list and the event or category name to a new
        // fragment, and the fragment replaces whatever is in frameLayout. commitAllowingStateLoss
        // lets the commit go ahead even if the request answers after the activity state has been
        // saved.
        if (type.equals("Categories")) {
            AppData.fragmentType="Categories";
            CategoryChannelFragment fragment=new CategoryChannelFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("index",index);
            bundle.putSerializable("list",(Serializable) categorychannelList);
            bundle.putString("category", getIntent().getExtras().getString("category"));
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameLayout,fragment).commitAllowingStateLoss();
        }else if (type.equals("Events")){
            AppData.fragmentType="Events";
            EventChannelFragment fragment=new EventChannelFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("index",index);
            bundle.putSerializable("list",(Serializable) eventchannelList);
            bundle.putString("event", getIntent().getExtras().getString("event"));
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.frameLayout,fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has a case. Its click behaves like the system back button.
        switch (v.getId()){
            case R.id.backward:
                onBackPressed();
                break;
        }
    }
}
