/*
 * Shows the event pager plus an empty-state text, and reloads all app data from the API when the
 * floating button is pressed. getApiData resets the shared AppData lists, decrypts an auth token
 * and enqueues a Retrofit call. On a successful response it stores the configuration, categories
 * and events in AppData, then refreshes the text and rebuilds the pager. The call is kept in a
 * field so onDestroyView can cancel it.
 */
package com.ralrito.cricket.worldcup.fragments.eventfragment;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.Example;
import com.ralrito.cricket.worldcup.webApi.RetroFitClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class EventFragment extends Fragment {

    View view;
    ProgressDialog dialog;
    Call<Example> call;
    FloatingActionButton floatingActionButton;
    TextView textView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.category_fragment, container, false);
        textView = view.findViewById(R.id.textView5);

        setTextView();

        setupData();
        floatingActionButton = view.findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = new ProgressDialog(getActivity());
                if (dialog != null) {
                    // ProgressDialog.show creates and displays a new indeterminate dialog that
                    // replaces the one built above. The response or failure callback dismisses it.
                    dialog = ProgressDialog.show(getContext(), "", "Reloading. Please wait...", true);
                }
                getApiData();
            }
        });

        return view;
    }

    /**
     * The text is visible when events are null or empty or none is live; the loop stops at the
     * first live event. For events [not live, live], the text turns visible and then gone.
     */
    public void setTextView() {
        if (AppData.events != null && AppData.events.size() > 0) {
            textView.setVisibility(View.GONE);
            for (int i = 0; i < AppData.events.size(); i++) {
                if (AppData.events.get(i).getLive()) {
                    textView.setVisibility(View.GONE);
                    break;
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setupData() {
        // Set values for pager
        ViewPager viewPager = view.findViewById(R.id.vp_main);
        if (viewPager != null) {
            MainPagerAdapterEvent mainPagerAdapter = new MainPagerAdapterEvent(getChildFragmentManager());
            viewPager.setAdapter(mainPagerAdapter);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);
        }
    }

    public void getApiData() {
        // The lists are emptied before the request, so until a successful response arrives other
        // AppData readers see empty lists, not the previous data.
        AppData.example = null;
        AppData.applicationConfiguration = null;
        AppData.categories = null;
        AppData.events = null;
        AppData.applicationConfiguration = new ArrayList<>();
        AppData.categories = new ArrayList<>();
        AppData.events = new ArrayList<>();

        // decrypt the value that is sent to the api
        String key = "ENCRYPTION_KEY_PLACEHOLDER";
        String salt = "ENCRYPTION_IV_PLACEHOLDER";
        Encryption encryption = Encryption.getDefault(key, salt, new byte[16]);

        String encryptedToken="9k5LWDnsAi+sAdG0PjQX48Tb4dX2D2jZlDSqIq+fQDQpm43NodJlLwKCN1fV7HeU";
        // decryptOrNull returns null instead of throwing when decryption fails, in which case a
        // null token is passed to the request.
        String authToken = encryption.decryptOrNull(encryptedToken);


        call = RetroFitClient
                .getInstance()
                .getData("1",
                        authToken,"1.19"
                );

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // Any answer ends the reload, whatever its status.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A non-successful status only dismisses the dialog and leaves the AppData lists
                // empty.
                if (response != null && response.isSuccessful()) {

                    AppData.example = response.body();
                    AppData.applicationConfiguration = response.body().getApplicationConfigurations();
                    AppData.categories = response.body().getCategories();
                    AppData.events = response.body().getEvents();

                    if (AppData.events == null || AppData.events.size() == 0) {

                    } else {
                        textView.setVisibility(View.GONE);
                    }

                    // setTextView recomputes the visibility from the new events, so it can show
                    // the text again if none is live.
                    setTextView();

                    // Setting a new pager adapter replaces the pages built before the reload.
                    setupData();

                }

            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // On failure the AppData lists stay empty and the text and pager are not
                // refreshed.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops a pending reload from reaching callbacks that use views of a destroyed
        // layout; isExecuted is true once the call has been enqueued.
        if (null != call && call.isExecuted()) {
            call.cancel();
        }
    }
}
