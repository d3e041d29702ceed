/*
 * Shows the channels of one event, taken from the fragment arguments and sorted by priority, and
 * opens VideoActivity with a token-bearing stream URL when a channel is tapped. init picks the
 * adapter. If a native ad location is configured for AdMob or Facebook, it uses AdapterAd with
 * null ad slots mixed among the live channels; otherwise it uses EventChannelAdapter with live
 * channels only. A tap goes through getLink, which builds the token and then either asks
 * AdsController for an interstitial, leaving the launch to adFinished, or starts the video at
 * once. streamUrl, baseUrl and beforeVideoCalled carry the state from getLink to adFinished.
 */
package com.ralrito.cricket.worldcup.fragments.eventchannel;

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
import com.ralrito.cricket.worldcup.adapter.AdapterAd;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.adsManager.AdsListener;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.Channel_;
import com.ralrito.cricket.worldcup.model.Event;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EventChannelFragment extends Fragment implements AdsListener {

    private static final String TAG = "EventChannelFragment";
    TextView textView;
    View view;
    RecyclerView recyclerView;
    List<Channel_> channels;

    int indexEvents;


    List<Channel_> channelsList;
    private AdsController adsController;
    /**
     * True only while an interstitial requested by getLink is pending, so adFinished starts the
     * video once, and only for that request.
     */
    private boolean beforeVideoCalled = false;


    private String streamUrl = "";
    private String baseUrl = "";
    /**
     * Static so adsImage can be called without an instance; it holds the view from the most
     * recently created fragment.
     */
    private static ImageView adLoadImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.categories_fragment_layout, container, false);

        // Requires fragment arguments holding "index" and "list"; with no arguments getArguments()
        // returns null and this line throws.
        indexEvents = getArguments().getInt("index");
        adLoadImage = view.findViewById(R.id.image_adLoada);
        // The ad-loading image starts hidden; adsImage must not run before this assignment, or
        // adLoadImage is still null.
        EventChannelFragment.adsImage(false);

        // The fragment passes itself as the AdsListener, so AdsController reports back through
        // adFinished.
        adsController = new AdsController(this);
        adsController.loadAds(getContext(),getActivity());



        recyclerView = view.findViewById(R.id.categories_recyclerView);
        textView = view.findViewById(R.id.textView3);
        AppData.eventsUpdated = null;
        init();

        return view;
    }

    public void init() {

        AppData.eventsUpdated = new ArrayList<>();
        channelsList = new ArrayList<>();

        // Replaces the empty list created just above. A missing "list" argument yields null, which
        // leads to the empty-state text below.
        channelsList = (List<Channel_>) getArguments().getSerializable("list");
        if (AppData.events != null && AppData.events.size() > 0) {
            // Sorts the shared AppData.events in place, so every other reader sees the new order.
            // Every event priority must be non-null, or compareTo throws.
            Collections.sort(AppData.events, new Comparator<Event>() {
                @Override
                public int compare(Event first, Event second) {
                    return first.getPriority().compareTo(second.getPriority());
                }
            });
        }

        // With no channels, only the empty-state text is shown and no adapter is set.
        if (null == channelsList || channelsList.size() == 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            channels = new ArrayList<>();
            if (channelsList.size() > 1) {
                // Sorts in place, so the list object taken from the arguments is reordered as
                // well.
                Collections.sort(channelsList, new Comparator<Channel_>() {
                    @Override
                    public int compare(Channel_ first, Channel_ second) {
                        return first.getPriority().compareTo(second.getPriority());
                    }
                });
            }

            // AdMob is checked first, so it wins when both native ad locations are configured.
            if (AppData.getBannerLocation("Native", "admob")) {

                channels = checkNativeAd(channelsList);

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new AdapterAd(getActivity(), channels, "Admob", getActivity(), new AdapterAd.OnItemClick() {
                    @Override
                    public void OnItem(Channel_ channel) {
                        baseUrl = channel.getUrl();
                        // The URL is passed twice: the first copy is tokenised and the second goes
                        // out unchanged as the "BaseUrl" extra.
                        getLink(channel.getUrl(), channel.getUrl());
                    }
                }));

            } else if (AppData.getBannerLocation("Native", "Facebook")) {


                channels = checkNativeAd(channelsList);


                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new AdapterAd(getActivity(), channels, "Facebook", getActivity(), new AdapterAd.OnItemClick() {
                    @Override
                    public void OnItem(Channel_ channel) {
                        baseUrl = channel.getUrl();
                        getLink(channel.getUrl(), channel.getUrl());
                    }
                }));

            } else {    // normal list

                // The plain list keeps only live channels and has no null ad slots.
                for (int i = 0; i < channelsList.size(); i++) {
                    if (channelsList.get(i).getLive()) {
                        channels.add(channelsList.get(i));
                    }
                }

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(new EventChannelAdapter(getActivity(), channels, new EventChannelAdapter.OnItemClick() {
                    @Override
                    public void OnItem(Channel_ channel) {
                        baseUrl = channel.getUrl();
                        getLink(channel.getUrl(), channel.getUrl());
                    }
                }));
            }
        }

    }

    /**
     * Returns the live channels in order, with a null inserted before each channel whose original
     * index i satisfies i % 5 == 2. With six live channels at indices 0 to 5, the result is c0,
     * c1, null, c2, c3, c4, c5. Because the test uses the original index, a non-live channel at
     * index 2 removes that slot.
     */
    private List<Channel_> checkNativeAd(List<Channel_> categories) {

        List<Channel_> list = new ArrayList<>();

        for (int i = 0; i < categories.size(); i++) {

            if (categories.get(i).getLive()) {

                // a null entry marks a native ad slot
                if (i % 5 == 2) {
                    list.add(null);
                }
                list.add(categories.get(i));
            }

        }
        return list;
    }

    public static void adsImage(boolean show) {
        if (show) {
            adLoadImage.setVisibility(View.VISIBLE);
        } else {
            adLoadImage.setVisibility(View.GONE);
        }
    }


    public void getLink(String url, String url2) {
        // The token is Base64 of md5("<app>/<stream>-<ip><key>") followed by ":" and the epoch seconds,
        // where <app> and <stream> are the third and second last path segments of the url.
        String[] slugs = url.split("/");
        String appName = slugs[slugs.length - 3];
        String streamNo = slugs[slugs.length - 2];

        String streamPath = appName.concat("/").concat(streamNo);
        StringBuilder sb = new StringBuilder();
        String hashInput = streamPath + "-" + AppData.IP + AppData.FIREBASESTRING;
        sb.append(EventChannelFragment.md5(hashInput));
        sb.append(":");
        // Integer division turns milliseconds into whole epoch seconds, which is the timestamp
        // after the ":".
        sb.append(System.currentTimeMillis() / 1000);

        // Base64.NO_WRAP leaves out the line breaks that would otherwise land in the query string.
        String base = Base64.encodeToString(sb.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        String token = "?token=" + base;
        // The result is the original url with "?token=" and the encoded value appended.
        streamUrl = "" + url + token;


        // adsController is assigned in onCreateView and never cleared here, so once the view
        // exists this branch is taken and the launch waits for adFinished.
        if (adsController != null) {
            beforeVideoCalled = true;

            adsController.showInterstitialAd(getContext(),getActivity(),AppData.LOCATION_BEFORE_VIDEO);

        }else{

            beforeVideoCalled = false;
            Intent intent = new Intent(getContext(), VideoActivity.class);
            intent.putExtra("URL", streamUrl);
            intent.putExtra("BaseUrl", url2);
            getActivity().startActivity(intent);

        }

    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset, or an empty string if MD5 is unavailable.
     */
    public static final String md5(String securityKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(securityKey.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension: byte -1 becomes 255, giving "ff", and
                // byte 10 gives "a", which the loop pads to "0a".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void adFinished() {

        // AdsController may call this for any ad it shows; the flag makes only the ad requested by
        // getLink start the video.
        if (beforeVideoCalled) {

            beforeVideoCalled = false;

            Intent intent = new Intent(getContext(), VideoActivity.class);
            intent.putExtra("URL", streamUrl);
            // baseUrl was set by the tap handler to the same URL that was tokenised.
            intent.putExtra("BaseUrl", baseUrl);
            getActivity().startActivity(intent);

        }

    }
}
