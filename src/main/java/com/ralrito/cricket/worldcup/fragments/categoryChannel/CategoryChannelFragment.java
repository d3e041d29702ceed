/*
 * Shows the channels passed in the "list" argument and plays the one tapped. On create it loads
 * ads, sorts the channels by priority and keeps only live ones. When a native network is enabled,
 * it inserts null slots that the adapter renders as ads. A tap builds a tokenised stream url and
 * asks AdsController for the before-video interstitial. The controller's adFinished callback then
 * starts VideoActivity with both urls.
 */
package com.ralrito.cricket.worldcup.fragments.categoryChannel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.activity.VideoActivity;
import com.ralrito.cricket.worldcup.adapter.CategoryADAdapter;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.adsManager.AdsListener;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.fragments.eventchannel.EventChannelFragment;
import com.ralrito.cricket.worldcup.model.Channel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the channels of one category, the twin of EventChannelFragment: live channels in priority
 * order, native ad slots where the config enables them, and a tap builds the token URL and runs
 * the before-video ad step before the player opens.
 */
public class CategoryChannelFragment extends Fragment implements AdsListener {

    private AdsController adsController;
    /**
     * Set by getLink and cleared by adFinished. An ended ad opens the player only while this is
     * true, so an adFinished without a pending tap starts nothing.
     */
    private boolean beforeVideoCalled = false;
    /**
     * streamUrl is the tokenised url the player receives as "URL"; baseUrl is the raw channel url
     * sent as "BaseUrl".
     */
    private String streamUrl = "";
    private String baseUrl = "";
    /**
     * Static so that AdsController can hide it without an instance: the latest fragment's image.
     */
    private static ImageView adLoadImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.categories_fragment_layout, container, false);
        adLoadImage = view.findViewById(R.id.image_adLoada);
        // Hides the loading image until AdsController asks for it. This call depends on the field
        // having been set on the line above.
        CategoryChannelFragment.adsImage(false);

        adsController = new AdsController(this);
        adsController.loadAds(getContext(), getActivity());

        RecyclerView recyclerView = view.findViewById(R.id.categories_recyclerView);
        TextView textView = view.findViewById(R.id.textView3);
        List<Channel> channelsList = (List<Channel>) getArguments().getSerializable("list");
        // With no channels, the empty-list text is shown and no adapter is set.
        if (channelsList == null || channelsList.size() == 0) {
            textView.setVisibility(View.VISIBLE);
            return view;
        }
        // Sorts the argument list in place, lowest priority number first. For example, priorities
        // 3, 1, 2 become 1, 2, 3.
        Collections.sort(channelsList, new Comparator<Channel>() {
            @Override
            public int compare(Channel first, Channel second) {
                return first.getPriority().compareTo(second.getPriority());
            }
        });

        // Admob is checked first, so if both networks are enabled only Admob is used. Without
        // native ads the list holds no null slot, so the adapter never asks for a network.
        String nativeNetwork = null;
        if (AppData.getBannerLocation("Native", "admob")) {
            nativeNetwork = "Admob";
        } else if (AppData.getBannerLocation("Native", "Facebook")) {
            nativeNetwork = "Facebook";
        }
        List<Channel> channels = new ArrayList<>();
        for (int i = 0; i < channelsList.size(); i++) {
            if (channelsList.get(i).getLive()) {
                // a null entry marks a native ad slot, at the same places as for events
                if (nativeNetwork != null && i % 5 == 2) {
                    channels.add(null);
                }
                channels.add(channelsList.get(i));
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryADAdapter(getActivity(), channels, nativeNetwork, getActivity(), new CategoryADAdapter.OnItemClick() {
            @Override
            public void OnItem(Channel channel) {
                // baseUrl is set before getLink so that both urls are ready when adFinished reads
                // them.
                baseUrl = channel.getUrl();
                getLink(channel.getUrl());
            }
        }));
        return view;
    }

    /**
     * adLoadImage must already be set by onCreateView, or this throws.
     */
    public static void adsImage(boolean show) {
        adLoadImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The token is Base64 of md5("<app>/<stream>-<ip><key>") followed by ":" and the epoch
     * seconds, where <app> and <stream> are the third and second last path segments of the url.
     */
    public void getLink(String url) {
        // The url needs at least three "/"-separated parts. For a path ending in
        // live/cam/index.m3u8, the parts used are "live" and "cam", which gives "live/cam-"
        // followed by the IP and the key.
        String[] slugs = url.split("/");
        String hashInput = slugs[slugs.length - 3] + "/" + slugs[slugs.length - 2] + "-" + AppData.IP + AppData.FIREBASESTRING;
        String token = EventChannelFragment.md5(hashInput) + ":" + System.currentTimeMillis() / 1000;
        // NO_WRAP keeps the Base64 on one line, since a line break would split the query value.
        streamUrl = url + "?token=" + Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        // The player opens from adFinished once the before-video ad step ends.
        beforeVideoCalled = true;
        adsController.showInterstitialAd(getContext(), getActivity(), AppData.LOCATION_BEFORE_VIDEO);
    }

    @Override
    public void adFinished() {
        // The flag is cleared before the activity starts, so a second adFinished for the same tap
        // opens no second player.
        if (beforeVideoCalled) {
            beforeVideoCalled = false;
            Intent intent = new Intent(getContext(), VideoActivity.class);
            intent.putExtra("URL", streamUrl);
            intent.putExtra("BaseUrl", baseUrl);
            getActivity().startActivity(intent);
        }
    }
}
