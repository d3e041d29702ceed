/*
 * Shows the live events from the shared AppData.events list in an infinite horizontal carousel
 * with up to ten dot indicators, and opens the matching screen when an event is tapped.
 * onCreateView inflates the layout and binds the ten dots. onViewCreated then starts ad loading,
 * sorts AppData.events by priority, copies the live ones into the static AppData.eventsUpdated
 * list and hands that list to the pager adapter. A tap stores the event and its position in fields
 * and may show an interstitial. Navigation then runs through intentData, either at once or later
 * from the adFinished callback, which reads those stored fields. Page changes recolor the dots
 * from the pager's real item index.
 */
package com.ralrito.cricket.worldcup.fragments.eventfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.activity.ChannelActivity;
import com.ralrito.cricket.worldcup.activity.SubEventsActivity;
import com.ralrito.cricket.worldcup.adsManager.AdsController;
import com.ralrito.cricket.worldcup.adsManager.AdsListener;
import com.ralrito.cricket.worldcup.appData.AppData;
import com.ralrito.cricket.worldcup.model.Event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own AdsListener, so the AdsController built in onViewCreated can report back through
 * adFinished once an interstitial is done.
 */
public class HorizontalPagerFragmentEvent extends Fragment implements AdsListener {

    private static final String TAG = HorizontalPagerFragmentEvent.class.getSimpleName();
    /**
     * Created in onViewCreated before the adapter is set, so taps handled by the adapter normally
     * find it non-null.
     */
    private AdsController adsController;
    /**
     * Dot indicators, one per live event for up to ten events; the visibility block and
     * onPageSelected address them by position 1 to 10.
     */
    ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,imageView9,imageView10;
    View view;
    List<Event> list;
    /**
     * The tapped event, stored before an interstitial is shown so that adFinished can navigate to
     * it afterwards.
     */
    Event eventModel;
    /**
     * The position reported with the tapped event, kept for adFinished together with eventModel.
     */
    Integer positionList;
    /**
     * Inflates the carousel layout without attaching it to the container (the fragment manager
     * attaches it) and binds the dot views before returning, so they exist by the time
     * onViewCreated runs.
     */
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_horizontal,container,false);
        init(view);
        return view;
    }

    /**
     * Looks up the ten dot ImageViews in the inflated layout; it must run before onViewCreated,
     * which changes their visibility and images.
     */
    public void init(View view) {
        imageView1=view.findViewById(R.id.imageView1);
        imageView2=view.findViewById(R.id.imageView2);
        imageView3=view.findViewById(R.id.imageView3);
        imageView4=view.findViewById(R.id.imageView4);
        imageView5=view.findViewById(R.id.imageView5);
        imageView6=view.findViewById(R.id.imageView6);
        imageView7=view.findViewById(R.id.imageView7);
        imageView8=view.findViewById(R.id.imageView8);
        imageView9=view.findViewById(R.id.imageView9);
        imageView10=view.findViewById(R.id.imageView10);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        // Passes this fragment as the listener, which makes adFinished the route to navigation
        // whenever an ad is shown.
        adsController = new AdsController(this);
        adsController.loadAds(getContext(),getActivity());
        // Declared final so the anonymous page listener below can read the pager's real item on
        // each page change.
        final HorizontalInfiniteCycleViewPager horizontalInfiniteCycleViewPager = view.findViewById(R.id.hicvp);
        // Replaces the shared static list on every view creation. Each fragment instance that
        // reaches this line therefore starts the live list empty before refilling it below.
        AppData.eventsUpdated = new ArrayList<>();
        // Configures the carousel look only when the layout actually contains the pager view.
        if (horizontalInfiniteCycleViewPager != null) {
            horizontalInfiniteCycleViewPager.setScrollDuration(400);
            // The platform overshoot interpolator makes a page animation pass its target slightly
            // and then settle back.
            horizontalInfiniteCycleViewPager.setInterpolator(
                    AnimationUtils.loadInterpolator(
                            getContext(),
                            android.R.anim.overshoot_interpolator
                    )
            );
            horizontalInfiniteCycleViewPager.setMediumScaled(false);
            horizontalInfiniteCycleViewPager.setMaxPageScale(0.8F);
            horizontalInfiniteCycleViewPager.setMinPageScale(0.5F);
            horizontalInfiniteCycleViewPager.setCenterPageScaleOffset(30F);
            horizontalInfiniteCycleViewPager.setMinPageScaleOffset(5F);
        }
        // Without any events, no adapter or page listener is installed and the dots keep their
        // layout state.
        if (AppData.events != null && AppData.events.size() != 0) {
            if (AppData.events.size() > 0) {
                // Sorts the shared AppData.events list in place in ascending priority order, so
                // any other code reading AppData.events sees the new order as well. For example,
                // priorities 3, 1, 2 become 1, 2, 3.
                Collections.sort(AppData.events, new Comparator<Event>() {
                    @Override
                    public int compare(Event first, Event second) {
                        return first.getPriority().compareTo(second.getPriority());
                    }
                });

            }
            // Keeps only events whose getLive() is true, in the sorted order. For example, sorted
            // events A(live), B(not live), C(live) give eventsUpdated = [A, C].
            for (int i = 0; i < AppData.events.size(); i++) {
                if (AppData.events.get(i).getLive()) {
                    AppData.eventsUpdated.add(AppData.events.get(i));

                }
            }
            // The adapter receives AppData.eventsUpdated already filled, along with a click
            // callback that decides between showing an ad and navigating at once.
            horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapterEvent(getActivity(), getContext(), new HorizontalPagerAdapterEvent.OnItemClick() {
                @Override
                public void OnItem(Event event, Integer position) {
                    // These two fields must be set before any ad is shown, because adFinished
                    // reads them to navigate once the ad ends.
                    eventModel = event;
                    positionList = position;

                    // Networks are checked in a fixed order: Facebook, then Admob, then
                    // Chartboost. The first one for which
                    // AppData.getInterstitialLocation("middle", name) is true is used, and if none
                    // matches, the tap navigates at once through the final else.
                    if (AppData.getInterstitialLocation("middle", "Facebook")) {
                        if (adsController != null)
                            adsController.showFacebookInterstitialAd(getContext());
                        else
                            intentData(event,position);

                    } else if (AppData.getInterstitialLocation("middle", "Admob")) {
                        // Same pattern as above for Admob: show the ad and leave navigation to
                        // adFinished, or navigate directly when no controller exists.
                        if (adsController != null)
                            adsController.showAdmobInterstitial(getContext());
                        else
                            intentData(event,position);

                    } else if (AppData.getInterstitialLocation("middle", "Chartboost")) {
                        // The Chartboost call also takes the hosting activity, unlike the other
                        // two show calls.
                        if (adsController != null)
                            adsController.showChartboostInterstitial(getContext(), getActivity());
                        else
                            intentData(event,position);

                    }
                    else
                        intentData(event,position);

                }
            }, AppData.eventsUpdated));

            // Reveals exactly as many dots as there are live events, from imageView1 upward. For
            // example, 3 live events make dots 1 to 3 visible. A count above 10 matches no branch,
            // so no dot visibility is changed.
            if (AppData.eventsUpdated.size() != 0) {
                if (AppData.eventsUpdated.size() == 1)
                    imageView1.setVisibility(View.VISIBLE);
                if (AppData.eventsUpdated.size() == 2) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 3) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 4) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 5) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 6) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 7) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                    imageView7.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 8) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                    imageView7.setVisibility(View.VISIBLE);
                    imageView8.setVisibility(View.VISIBLE);
                }
                if (AppData.eventsUpdated.size() == 9) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                    imageView7.setVisibility(View.VISIBLE);
                    imageView8.setVisibility(View.VISIBLE);
                    imageView9.setVisibility(View.VISIBLE);
                }
                // Ten is the largest count handled, matching the ten bound dot views.
                if (AppData.eventsUpdated.size() == 10) {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                    imageView7.setVisibility(View.VISIBLE);
                    imageView8.setVisibility(View.VISIBLE);
                    imageView9.setVisibility(View.VISIBLE);
                    imageView10.setVisibility(View.VISIBLE);
                }
            }
            // Attached only when events exist. Without it the dots are never recolored, because
            // nothing else changes their images.
            horizontalInfiniteCycleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Runs repeatedly during every drag or settle and only writes a log line under
                    // the literal tag "TAG".
                    Log.i("TAG", "onPageScrolled: ");
                }

                @Override
                public void onPageSelected(int position) {
                    // Switches on getRealItem() rather than the position argument, so the chosen
                    // dot follows the event index inside the list and not the carousel's cycling
                    // page index. Each case fills one dot and outlines the other nine. For
                    // example, real item 2 fills imageView3.
                    switch (horizontalInfiniteCycleViewPager.getRealItem()) {
                        case 0:
                            imageView1.setImageResource(R.drawable.filled_circle);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 1:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.filled_circle);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 2:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.filled_circle);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 3:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.filled_circle);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 4:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.filled_circle);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 5:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.filled_circle);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 6:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.filled_circle);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 7:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.filled_circle);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 8:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.filled_circle);
                            imageView10.setImageResource(R.drawable.circumference);
                            break;
                        case 9:
                            imageView1.setImageResource(R.drawable.circumference);
                            imageView2.setImageResource(R.drawable.circumference);
                            imageView3.setImageResource(R.drawable.circumference);
                            imageView4.setImageResource(R.drawable.circumference);
                            imageView5.setImageResource(R.drawable.circumference);
                            imageView6.setImageResource(R.drawable.circumference);
                            imageView7.setImageResource(R.drawable.circumference);
                            imageView8.setImageResource(R.drawable.circumference);
                            imageView9.setImageResource(R.drawable.circumference);
                            imageView10.setImageResource(R.drawable.filled_circle);
                            break;
                        // A real item of 10 or more matches no case, so the dots keep their
                        // previous images.
                        default:
                            break;

                    }
                }

                // Kept empty because the ViewPager listener interface requires this method.
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    /**
     * Chooses the destination screen for a tapped event: SubEventsActivity when it has a non-empty
     * sub-event list, and ChannelActivity otherwise. It uses getContext(), so it needs the
     * fragment to be attached when it runs, including when called later from adFinished.
     */
    private void intentData(Event event, Integer position) {
        // A null sub-event list and an empty one both end in the ChannelActivity branch below.
        if (event.getSubEvents() != null) {
            if (event.getSubEvents().size() != 0) {

                Intent intent = new Intent(getContext(), SubEventsActivity.class);
                // The cast needs the runtime list to implement Serializable; otherwise it throws
                // ClassCastException before the activity starts.
                intent.putExtra("list", (Serializable) event.getSubEvents());
                intent.putExtra("index", position);
                getContext().startActivity(intent);
            } else {
                // An empty sub-event list falls back to the event's channels, with the same extras
                // as the null case below.
                Intent intent = new Intent(getContext(), ChannelActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("type", "Events");
                intent.putExtra("list", (Serializable) event.getChannels());
                // Set before starting ChannelActivity in both channel branches; the sub-events
                // branch leaves this flag untouched.
                AppData.VideoNotStarted = true;
                getContext().startActivity(intent);
            }

        } else {
            // Same extras as the empty-list branch: position, type "Events" and the channel list
            // cast to Serializable.
            Intent intent = new Intent(getContext(), ChannelActivity.class);
            intent.putExtra("index", position);
            intent.putExtra("type", "Events");
            intent.putExtra("list", (Serializable) event.getChannels());
            AppData.VideoNotStarted = true;
            getContext().startActivity(intent);
        }

    }

    /**
     * Called through the AdsListener interface after an interstitial. It navigates with the event
     * and position stored by the last tap. If no tap has happened, both fields are still null and
     * intentData would fail on the null event.
     */
    @Override
    public void adFinished() {
        intentData(eventModel,positionList);
    }
}
