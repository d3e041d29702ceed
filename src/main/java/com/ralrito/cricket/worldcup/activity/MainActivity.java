/*
 * Runs the launch screen: it shows a splash image, wires up Firebase sign-in, ads, crash reporting
 * and a messaging topic, then loads remote configuration before handing off to BottomNavigation.
 * After one second a loading dialog replaces the image and a chain of requests starts: the public
 * IP lookup, then the configuration request. The configuration request always follows the IP
 * lookup unless that lookup was cancelled. Configuration entries are copied into static AppData
 * fields, which decide whether a message card with an optional link button stays up for some
 * seconds or the next screen opens at once. The handler, runnable and both call fields are shared
 * with onDestroy, which cancels whatever is still pending.
 */
package com.ralrito.cricket.worldcup.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.billing.BillingManager;
import com.ralrito.cricket.worldcup.billing.BillingProvider;
import com.ralrito.cricket.worldcup.model.ApplicationConfiguration;
import com.ralrito.cricket.worldcup.model.Example;
import com.ralrito.cricket.worldcup.webApi.GetUserIp;
import com.ralrito.cricket.worldcup.webApi.RetroFitClient;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class MainActivity extends AppCompatActivity implements BillingProvider {

    /**
     * Created in closeSplashImage and reused for the timed launch in setFields.
     */
    Handler handler;
    /**
     * Holds the task posted most recently: first the one-second splash step, then the timed
     * launch. onDestroy removes only this one.
     */
    Runnable runnable;
    ImageView imageView;
    boolean connected = false;
    /**
     * Endpoint for the IP lookup; the ip.url system property can override the default.
     */
    public static String URL1 = System.getProperty("ip.url", "https://api.ipify.org/");
    /**
     * Kept in a field so onDestroy can cancel the request if it is still in flight.
     */
    Call<String> stringCall;
    Call<Example> call;
    private static final String TAG = "MainActivity";
    CardView cardView;
    CardView buttonCardView;
    Button button;
    TextView header, detailed;
    static
    List<ApplicationConfiguration> list;
    ProgressDialog dialog;
    private FirebaseAuth mAuth;
    private BillingManager mBillingManager;
    FirebaseDatabase database = null;
    DatabaseReference databaseReference;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        if (stringCall != null && stringCall.isExecuted()) {
            stringCall.cancel();
        }
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Sign-in runs asynchronously and nothing later in startup waits for it.
        firebaseSetup();
        // A fresh list each launch, so entries from an earlier launch of the static field are
        // dropped.
        list=new ArrayList<>();
        mBillingManager = new BillingManager(this, this);
        AppData.PACKAGENAME=getPackageName();
        //Set StartApp app id
        StartAppSDK.init(this,  getString(R.string.START_APP_ID), true);
        StartAppAd.disableSplash();

         imageView= findViewById(R.id.splashImage);

        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID));
        // Leaves the splash image up for one second before the dialog and requests begin.
        closeSplashImage();
        //Crash reporting
        Fabric.with(new Fabric.Builder(this).kits(new Crashlytics()).debuggable(true).build());

        subscribeToTopic();

    }

    /**
     * Registers for messages on a fixed topic. The success listener is empty, and a failure is
     * ignored.
     */
    public void subscribeToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("LiveCricketTVStreaming")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }
                });
    }

  public void firebaseSetup()
  {

      mAuth = FirebaseAuth.getInstance();
      // The database is read only after anonymous sign-in succeeds. A failed sign-in leaves
      // AppData.FIREBASESTRING unchanged.
      mAuth.signInAnonymously()
              .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                  @Override
                  public void onComplete(@NonNull Task<AuthResult> task) {
                      if (task.isSuccessful()) {
                          getFirebaseData();
                      }
                  }
              });
  }

    public void getFirebaseData() {
        database = FirebaseDatabase.getInstance();
        databaseReference =  database.getReference();

        // Listens on the root reference and reads the root value as a String.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AppData.FIREBASESTRING = snapshot.getValue(String.class);
                 // Going offline after the first delivery disconnects the client, so later changes
                 // stop arriving.
                 database.goOffline();
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });


    }

    public void closeSplashImage ()
    {
        handler =new Handler();
         runnable = new Runnable() {
            @Override
             public void run() {
             showProgressBar();

             }
         };
        // A delay of 1 * 1000 ms, i.e. one second.
        handler.postDelayed(runnable, 1*1000);

    }
    /**
     * The dialog is shown only while the activity is not finishing, but initialization and the
     * image hiding run either way.
     */
    public void showProgressBar() {
        dialog = new ProgressDialog(MainActivity.this);
        if (dialog != null) {
            if (!isFinishing())
            {
                dialog = ProgressDialog.show(MainActivity.this, "", "Loading. Please wait...", true);
            }

            initialization();

        }
        if (imageView != null)
        {
            imageView.setVisibility(View.GONE);
        }


    }
    /**
     * Hides the card, button and texts so nothing shows until the configuration decides, then
     * starts the request chain.
     */
    public void initialization() {

        cardView = findViewById(R.id.cardView);
        cardView.setVisibility(View.GONE);
        button = findViewById(R.id.button);
        header = findViewById(R.id.headerName);
        detailed = findViewById(R.id.detailText);
        button.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        detailed.setVisibility(View.GONE);
        buttonCardView = findViewById(R.id.cardView3);
        gettingIP();
    }

    /**
     * Keys match case-insensitively. A later duplicate key overwrites an earlier one, a null value
     * keeps the existing AppData value, and unknown keys are ignored. A null or empty list skips
     * the message card and opens the next screen.
     */
    public void showSplash(List<ApplicationConfiguration> list) {
        if (list != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getKey().equalsIgnoreCase("Time")) {
                        if (list.get(i).getValue() != null) {
                            AppData.Time = (list.get(i).getValue());
                        }
                    } else if (list.get(i).getKey().equalsIgnoreCase("ShowButton")) {
                        if (list.get(i).getValue() != null) {
                            AppData.ShowButton = (list.get(i).getValue());
                        }
                    } else if (list.get(i).getKey().equalsIgnoreCase("ButtonLink")) {
                        if (list.get(i).getValue() != null) {
                            AppData.ButtonLink = (list.get(i).getValue());
                        }
                    } else if (list.get(i).getKey().equalsIgnoreCase("DetailText")) {
                        if (list.get(i).getValue() != null) {
                            AppData.DetailText = (list.get(i).getValue());
                        }
                    } else if (list.get(i).getKey().equalsIgnoreCase("Heading")) {
                        if (list.get(i).getValue() != null) {
                            AppData.Heading = (list.get(i).getValue());
                        }
                    } else if (list.get(i).getKey().equalsIgnoreCase("ButtonText")) {
                        if (list.get(i).getValue() != null) {
                            AppData.ButtonText = (list.get(i).getValue());
                        }
                    } else if (list.get(i).getKey().equalsIgnoreCase("ShowSplash")) {
                        if (list.get(i).getValue() != null) {
                            AppData.ShowSplash = (list.get(i).getValue());
                        }
                    }
                }
                setFields();
            } else {
                startActivity();
            }
        } else {
            //change activity
            startActivity();

        }
    }

    public void setFields() {
         // The card appears only when ShowSplash equals "True" in any letter case; any other value
         // goes straight on.
         if (AppData.ShowSplash.equalsIgnoreCase("True")) {

            if (cardView != null) {
                cardView.setVisibility(View.VISIBLE);
            }
            if (AppData.ShowButton.equalsIgnoreCase("True")) {
                if (buttonCardView!= null)
                    buttonCardView.setVisibility(View.VISIBLE);
                if (button != null) {
                    button.setVisibility(View.VISIBLE);
                }
            } else {
                button.setVisibility(View.GONE);
                buttonCardView.setVisibility(View.GONE);
            }
            header.setVisibility(View.VISIBLE);
            detailed.setVisibility(View.VISIBLE);
            header.setText("" + AppData.Heading);
            detailed.setText("" + AppData.DetailText);
            button.setText("" + AppData.ButtonText);
            // The click handler is set only for a non-empty link. resolveActivity guards
            // startActivity, so a link no installed app can open does nothing instead of throwing.
            if (AppData.ButtonLink != null && !AppData.ButtonLink.equals("")) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Uri uri = Uri.parse(AppData.ButtonLink);

                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                });
            }
            // Time is in seconds. "5" posts the launch after 5000 ms, while "0" or a negative
            // value launches now. A non-numeric value such as "abc" throws NumberFormatException;
            // Time is then reset to "0" and the launch happens at once, as it does for any other
            // exception.
            try {
                if (AppData.Time.equals("") && AppData.Time.equals("-0")) {
                    startActivity();
                } else {
                    if (Integer.parseInt(AppData.Time) == 0) {
                        startActivity();
                    } else if (Integer.parseInt(AppData.Time) < 0) {
                        startActivity();
                    } else {
                        // Replaces the runnable field so onDestroy can remove this pending launch.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                startActivity();

                            }
                        };
                        handler.postDelayed(runnable, Integer.parseInt(AppData.Time) * 1000);
                    }
                }
            } catch (NumberFormatException ex) {
                AppData.Time = "0";
                startActivity();
            } catch (Exception e) {
                AppData.Time = "0";
                startActivity();
            }
        } else {
            startActivity();
        }
    }
    /**
     * Finishing the activity keeps Back from returning to the launch screen.
     */
    public void startActivity()
    {
        startActivity(new Intent(MainActivity.this, BottomNavigation.class));
        finish();
    }


    /**
     * The four AppData lists are reset to empty first, so readers see empty lists rather than data
     * from an earlier request until the response lands. The auth token is decrypted from a stored
     * string on each call.
     */
    public void getApiData() {
        AppData.applicationConfiguration = new ArrayList<>();
        AppData.categories = new ArrayList<>();
        AppData.events = new ArrayList<>();
        AppData.appAds = new ArrayList<>();
        Encryption encryption = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER",
                "ENCRYPTION_SALT_PLACEHOLDER", new byte[16]);

        String authToken = encryption.decryptOrNull("9k5BCOsvSi+sYcS9WbXD35We5rD5Q7gNgEAgNb+gRCAcj08OatGqIjABG7sM3BaL");


        call  = RetroFitClient.getInstance().getData("1",authToken,"1.19");
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                if (response != null) {
                    if (response.isSuccessful()) {

                        // Stores the whole body and its four lists in AppData for the other
                        // screens.
                        AppData.example=response.body();

                        AppData.applicationConfiguration =response.body().getApplicationConfigurations();
                        AppData.categories=response.body().getCategories();

                        AppData.events=response.body().getEvents();

                        AppData.appAds=response.body().getAppAds();

                        // An empty or missing configuration leaves list empty, so showSplash moves
                        // straight on.
                        if ( AppData.applicationConfiguration!=null&& AppData.applicationConfiguration.size() != 0) {

                             list = response.body().getApplicationConfigurations();
                        }

                        // The dialog is dismissed before showSplash so it does not cover the
                        // message card.
                        if (  dialog != null) {
                            if (!isFinishing()) {
                                  dialog.dismiss();

                            }
                        }

                        showSplash(list);

                    } else {
                        // Without a configuration the app goes straight on, as with an empty one.
                        onFailure(call, null);
                    }


                }
            }
            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // A call cancelled in onDestroy opens nothing.
                if (!call.isCanceled()) {
                    // A failed or unsuccessful request dismisses the dialog and opens the next
                    // screen without configuration.
                    dialog.dismiss();
                    startActivity();
                }
            }
        });

    }

    /**
     * Fetches the caller's public IP as plain text. The configuration request starts once this
     * answers, so AppData.IP is set before getApiData runs; without an answer it stays unset.
     */
    public void gettingIP() {

          stringCall = GetUserIp.getInstance().getStringResponse(
                URL1);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response != null) {
                    if (response.isSuccessful()) {
                        AppData.IP=response.body();
                    }
                    // Any response moves on, even one with an error status.
                    getApiData();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A call cancelled in onDestroy requests nothing more.
                if (!call.isCanceled()) {
                    getApiData();
                }
            }
        });

    }

    @Override
    public BillingManager getBillingManager() {
        return null;
    }

    /**
     * Billing callbacks take no action on this screen.
     */
    @Override
    public void onPurchaseSuccessfull() {

    }

    @Override
    public void onReady() {

    }
}
