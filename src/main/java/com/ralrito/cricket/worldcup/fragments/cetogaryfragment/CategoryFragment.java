/*
 * Shows a pager of category pages with an empty-state message, plus a button that reloads the
 * app's data from a remote API. onCreateView inflates the layout, sets the message from the shared
 * AppData categories and attaches a new MainPagerAdapterCategory. The button opens a progress
 * dialog and calls getApiData, which resets the static AppData lists and enqueues a Retrofit
 * request. On success the response is stored in AppData, and setTextView and setupData rerun so
 * the message and pages match the new data. onDestroyView cancels the request so its callback does
 * not run against a torn-down view.
 */
package com.ralrito.cricket.worldcup.fragments.cetogaryfragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.ApplicationConfiguration;
import com.ralrito.cricket.worldcup.model.Example;
import com.ralrito.cricket.worldcup.webApi.RetroFitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class CategoryFragment extends Fragment {
    View view;
    private AdView mAdView;
    TextView textView;
    FloatingActionButton floatingActionButton;
    ProgressDialog dialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // isExecuted is true once the call has been enqueued, so only a request that was started
        // is cancelled; its callback touches textView and view, which belong to the destroyed
        // view.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.category_fragment, container, false);
        mAdView = view.findViewById(R.id.adView);
        textView = view.findViewById(R.id.textView5);
        // Both steps read AppData as it stands now, which may still be empty until a reload fills
        // it.
        setTextView();
        setupData();
        floatingActionButton = view.findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new ProgressDialog(getActivity());
                if (dialog != null) {
                    // The dialog is indeterminate and is dismissed by either callback of
                    // getApiData.
                    dialog = ProgressDialog.show(getContext(), "", "Reloading. Please wait...", true);
                }
                getApiData();
            }
        });


        return view;
    }

    /**
     * Shows the message when the list is null or empty, or when no category is live; e.g. live
     * flags [false, true] make it visible at index 0, then gone at index 1, where the loop stops.
     */
    public void setTextView() {
        if (AppData.categories == null || AppData.categories.size() <= 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            for (int i = 0; i < AppData.categories.size(); i++) {
                if (AppData.categories.get(i).getLive()) {
                    textView.setVisibility(View.GONE);
                    break;
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        }


    }


    public void setupData() {

        ViewPager screenPager = view.findViewById(R.id.vp_main);
        if(screenPager!=null) {
            // A fresh adapter on each call lets the pages rebuild from the current AppData after a
            // reload.
            MainPagerAdapterCategory   vpAdapter = new MainPagerAdapterCategory(getChildFragmentManager());
            screenPager.setAdapter(vpAdapter);
            screenPager.setOffscreenPageLimit(1);
        }
    }


    static List<ApplicationConfiguration> list;
    Call<Example> call;


    public void getApiData() {
        // The shared lists are replaced with empty ones before the request, so other readers see
        // empty data rather than stale data while it runs.
        AppData.example = null;
        AppData.applicationConfiguration = null;
        AppData.categories = null;
        AppData.events = null;

        list = new ArrayList<>();
        AppData.applicationConfiguration = new ArrayList<>();
        AppData.categories = new ArrayList<>();
        AppData.events = new ArrayList<>();
        Encryption encryption = Encryption.getDefault("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", new byte[16]);
        // The decrypted value is sent as the auth token argument of getData.
        String authToken = encryption.decryptOrNull("9k5BCOsvSi+sYcS9WbXD35We5rD5Q7gNgEAgNb+gRCAcj08OatGqIjABG7sM3BaL");

        call = RetroFitClient.getInstance().getData("1", authToken, "1.19");
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // Any answer ends the reload, whatever its status.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        AppData.example = response.body();
                        AppData.applicationConfiguration = response.body().getApplicationConfigurations();
                        AppData.categories = response.body().getCategories();
                        AppData.events = response.body().getEvents();
                        // setTextView below recomputes visibility from the live flags, so this
                        // hiding lasts only if some category is live.
                        if(AppData.categories != null && AppData.categories.size() != 0) {
                            textView.setVisibility(View.GONE);
                        }
                        if(AppData.applicationConfiguration != null && AppData.applicationConfiguration.size() != 0) {
                            // The static list keeps the empty list set above when no
                            // configurations arrive.
                            list = response.body().getApplicationConfigurations();

                        }
                        setTextView();
                        setupData();
                    }
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // On failure AppData keeps the emptied lists and the pages are not rebuilt.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
