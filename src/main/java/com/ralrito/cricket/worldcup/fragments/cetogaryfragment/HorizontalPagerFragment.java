/*
 * Shows the live categories in an endlessly cycling horizontal carousel, with a row of up to ten
 * dots marking the current card, and opens the right screen for a tapped card, sometimes after an
 * interstitial ad. onCreateView inflates the layout and binds the dots before onViewCreated runs.
 * onViewCreated rebuilds the shared AppData.categoriesUpdated list from AppData.categories and
 * hands it to the adapter. A tap stores the category and its position in fields. If an ad is
 * shown, navigation waits for adFinished, the AdsListener callback; otherwise intentData runs at
 * once and starts either SubEventsActivity or ChannelActivity.
 */
package com.ralrito.cricket.worldcup.fragments.cetogaryfragment;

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
import com.ralrito.cricket.worldcup.model.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements AdsListener so the AdsController created in onViewCreated, which receives this
 * fragment, can hand control back through adFinished.
 */
public class HorizontalPagerFragment extends Fragment implements AdsListener {

    private static final String TAG = "HorizontalPagerFragment";

    View view;
    /**
     * Page indicator dots; dot n stands for the category at list index n-1, so the row covers list
     * indexes 0 to 9.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
            imageView8, imageView9, imageView10;

    /**
     * This field and positionList hold only the most recent tap; a second tap before an ad closes
     * overwrites both, so adFinished navigates for the last card tapped.
     */
    Category categoryModel;
    Integer positionList;
    /**
     * Stays null until onViewCreated runs; while it is null, the tap handler skips ads and
     * navigates directly.
     */
    private AdsController adsController;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_horizontal, container, false);

        // Binding happens here so the dot fields are already set when onViewCreated shows and
        // tints them.
        init(view);

        return view;
    }

    /**
     * Looks up all ten dots by id under the given root; it must get the freshly inflated layout,
     * since findViewById returns null for ids missing from that tree.
     */
    public void init(View view) {

        imageView1 = view
                .findViewById(R.id.imageView1);
        imageView2 = view
                .findViewById(R.id.imageView2);
        imageView3 = view
                .findViewById(R.id.imageView3);
        imageView4 = view
                .findViewById(R.id.imageView4);
        imageView5 = view
                .findViewById(R.id.imageView5);
        imageView6 = view
                .findViewById(R.id.imageView6);
        imageView7 = view
                .findViewById(R.id.imageView7);
        imageView8 = view
                .findViewById(R.id.imageView8);
        imageView9 = view
                .findViewById(R.id.imageView9);
        imageView10 = view
                .findViewById(R.id.imageView10);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Library pager that wraps around, so scrolling past the last card returns to the first.
        final HorizontalInfiniteCycleViewPager horizontalInfiniteCycleViewPager = view.findViewById(R.id.hicvp);

        // A new empty list on every view creation, so recreating the view does not add the live
        // categories a second time; the adapter and the dot logic below both read this shared
        // list.
        AppData.categoriesUpdated = new ArrayList<>();
        // The controller gets this fragment as its listener and starts loading ads each time the
        // view is created.
        adsController = new AdsController(this);
        adsController.loadAds(getContext(),getActivity());

        // Sets the paging animation: 400 ms scrolls with an overshoot interpolator, and side cards
        // scaled between 0.5 and 0.8 of the centre card.
        if (horizontalInfiniteCycleViewPager != null) {
            horizontalInfiniteCycleViewPager.setScrollDuration(400);
            horizontalInfiniteCycleViewPager.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator));
            horizontalInfiniteCycleViewPager.setMediumScaled(false);
            horizontalInfiniteCycleViewPager.setMaxPageScale(0.8F);
            horizontalInfiniteCycleViewPager.setMinPageScale(0.5F);
            horizontalInfiniteCycleViewPager.setCenterPageScaleOffset(30.0F);
            horizontalInfiniteCycleViewPager.setMinPageScaleOffset(5.0F);
        }
        // When AppData.categories is null, no adapter or page listener is set and the carousel
        // stays empty.
        if (AppData.categories != null) {

            if (AppData.categories.size() > 0) {
                // Sorts the shared AppData.categories in place by ascending priority, so
                // everything else that reads that list sees the new order too.
                Collections.sort(AppData.categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category first, Category second) {
                        return first.getPriority().compareTo(second.getPriority());
                    }
                });

                // Keeps only live categories and preserves the sorted order; for example,
                // priorities 3 (live), 1 (not live) and 2 (live) sort to 1, 2, 3 and give [2, 3].
                for (int i = 0; i < AppData.categories.size(); i++) {

                    if (AppData.categories.get(i).getLive()) {
                        AppData.categoriesUpdated.add(AppData.categories.get(i));
                    }
                }
            }

            // The adapter shows AppData.categoriesUpdated and reports each tap with the tapped
            // category and its position.
            horizontalInfiniteCycleViewPager.setAdapter(new HorizontalPagerAdapter(getActivity(), getContext(), new HorizontalPagerAdapter.OnItemClick() {
                @Override
                public void OnItem(Category categoryModel, Integer positionList) {

                    // Remembered so adFinished() can navigate once the interstitial closes
                    HorizontalPagerFragment.this.categoryModel = categoryModel;
                    HorizontalPagerFragment.this.positionList = positionList;

                    // The networks are checked in the order Facebook, Admob, Chartboost for the
                    // "middle" slot, and the first enabled one wins. When an ad is requested,
                    // navigation is left to adFinished. When no network is enabled, the else
                    // branch navigates at once.
                    if (AppData.getInterstitialLocation("middle", "Facebook")) {

                        if (adsController != null)
                            adsController.showFacebookInterstitialAd(getContext());
                        else
                            intentData(categoryModel, positionList);

                    } else if (AppData.getInterstitialLocation("middle", "Admob")) {

                        if (adsController != null)
                            adsController.showAdmobInterstitial(getContext());
                        else
                            intentData(categoryModel, positionList);

                    } else if (AppData.getInterstitialLocation("middle", "Chartboost")) {
                        if (adsController != null)
                            adsController.showChartboostInterstitial(getContext(),getActivity());
                        else
                            intentData(categoryModel, positionList);

                    }else {
                        intentData(categoryModel, positionList);

                    }
                }
            }, AppData.categoriesUpdated));

            // Shows as many dots as there are live categories; for example, 3 categories match
            // only the size == 3 branch, which shows dots 1 to 3. An empty list skips every
            // branch, and a size above ten matches none, so in both cases every dot keeps the
            // visibility set in the layout.
            if (AppData.categoriesUpdated != null && AppData.categoriesUpdated.size() != 0) {

                if (AppData.categoriesUpdated.size() == 1) {

                    imageView1.setVisibility(View.VISIBLE);

                }

                if (AppData.categoriesUpdated.size() == 2) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 3) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 4) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 5) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 6) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 7) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                    imageView7.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 8) {

                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.VISIBLE);
                    imageView4.setVisibility(View.VISIBLE);
                    imageView5.setVisibility(View.VISIBLE);
                    imageView6.setVisibility(View.VISIBLE);
                    imageView7.setVisibility(View.VISIBLE);
                    imageView8.setVisibility(View.VISIBLE);
                }
                if (AppData.categoriesUpdated.size() == 9) {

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
                if (AppData.categoriesUpdated.size() == 10) {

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

            // Moves the filled dot whenever a page is selected; scrolling itself only writes a log
            // line.
            horizontalInfiniteCycleViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Log.i("TAG", "onPageScrolled: ");
                }

                @Override
                public void onPageSelected(int position) {
                    // Switches on the real item, which is the index into the category list, not
                    // the pager's internal cycling position. For example, wrapping forward from
                    // the last card to the first gives 0 and fills dot 1. Each case fills one dot
                    // and outlines the other nine, so exactly one dot is filled afterwards. A
                    // value of 10 or more matches no case and leaves the dots unchanged.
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
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Picks the target screen from the category's contents: a non-empty sub-event list opens
     * SubEventsActivity, and anything else opens ChannelActivity with the channel list. Both lists
     * are cast to Serializable to fit into the Intent, so at runtime they must be serializable or
     * the cast throws ClassCastException.
     */
    private void intentData(Category categoryModel, Integer positionList) {

        if (categoryModel.getSubEvents() != null && categoryModel.getSubEvents().size() != 0) {

            Intent intent = new Intent(getContext(), SubEventsActivity.class);
            intent.putExtra("list", (Serializable) categoryModel.getSubEvents());
            // The tapped position travels with the list under "index" in both branches.
            intent.putExtra("index", positionList);
            // Uses getContext(), so the fragment must still be attached when this runs, including
            // when it is reached later through adFinished.
            getContext().startActivity(intent);

        } else {

            Intent intent = new Intent(getContext(), ChannelActivity.class);
            intent.putExtra("index", positionList);
            // The "Categories" type marks where the channel list came from; only this branch sends
            // it.
            intent.putExtra("type", "Categories");

            intent.putExtra("list", (Serializable) categoryModel.getChannels());
            // The shared flag is set before startActivity, so it is already true when
            // ChannelActivity starts; the sub-events branch leaves it untouched.
            AppData.VideoNotStarted = true;
            getContext().startActivity(intent);
        }
    }

    /**
     * This callback relies on a prior tap having stored categoryModel. If it fires before any tap,
     * intentData dereferences null.
     */
    @Override
    public void adFinished() {
        // Navigates with whatever category and position the last tap stored.
        intentData(categoryModel, positionList);
    }
}
