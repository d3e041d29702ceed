/*
 * Shows a RecyclerView list of Channel rows with native ads mixed in, where a null list entry
 * stands for an ad slot. The type of each position decides whether a category row holder or an ad
 * slot holder is built and bound. Rows get a name, an image and a click callback. Ad slots request
 * an AdMob or Facebook native ad depending on checkChannel, and ignore any other value. Every
 * Facebook request is stored in one field shared by all slots, and the load callback draws only
 * the ad that field still refers to.
 */
package com.ralrito.cricket.worldcup.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.model.Channel;

import java.util.ArrayList;
import java.util.List;

public class CategoryADAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds both channels and nulls. A null marks an ad slot, and getItemCount counts it like any
     * row.
     */
    List<Channel> modelList;
    Context context;
    /**
     * Captured by each row at bind time. A listener set after a row was bound only takes effect
     * when that row binds again.
     */
    OnItemClick onitemClick;
    /**
     * Must be non-null once any ad slot is bound, since equalsIgnoreCase is called on it there.
     */
    private String checkChannel;
    private NativeAdLayout nativeAdLayout;
    /**
     * Replaced by every call to loadFbNativeAd, whichever slot made it.
     */
    private NativeAd fbNativeAd;
    /**
     * Serves as the context for the Facebook ad and its options view.
     */
    private Activity activity;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    public CategoryADAdapter(Context context, List<Channel> modelList, String checkChannel, Activity activity, OnItemClick onitemClick) {
        this.context = context;
        this.modelList = modelList;
        this.onitemClick=onitemClick;
        this.checkChannel =checkChannel;
        this.activity=activity;

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }
    @Override
    public int getItemViewType(int position) {
         // A null entry marks an ad slot.
         Object recyclerViewItem = modelList.get(position);
            // For example, a list [channel, null, channel] yields types 0, 1, 0.
            if (recyclerViewItem == null) {
                return UNIFIED_NATIVE_AD_VIEW_TYPE;
            }
            return MENU_ITEM_VIEW_TYPE;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Ad slots and rows use different layouts and holder classes. Because RecyclerView
        // recycles holders only within one type, the casts made during binding hold.
        if(viewType != UNIFIED_NATIVE_AD_VIEW_TYPE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_itemview, parent, false);
            return new MyAdapter(view);


        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_layout, parent, false);

            return new UnifiedNativeAdViewHolder(view);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);
              if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
                  MyAdapter myAdapter = (MyAdapter)holder;
                  // Binding sets a fresh click handler each time, so a reused row never reports a
                  // channel it showed earlier.
                  myAdapter.bind(modelList.get(position),onitemClick);
                  Channel model = modelList.get(position);
                  // A null name appears as the word "null" because of the string concatenation.
                  myAdapter.textView.setText(""+model.getName());
                  // The image is loaded only for a non-null, non-empty URL. Anything else shows
                  // the app icon.
                  if (model.getImageUrl() != null && !model.getImageUrl().equals("") && !model.getImageUrl().isEmpty()) {

                      // Bypassing Glide's memory cache means this image is fetched from its disk
                      // cache or the network on each bind.
                      Glide.with(context).load(R.drawable.appicon).load(model.getImageUrl()).skipMemoryCache(true).into(myAdapter.imageView);

              } else {
                  // The app icon replaces whatever image a recycled row showed.
                  Glide.with(context).load(R.drawable.appicon).into(myAdapter.imageView);
              }

        }else{

                  final UnifiedNativeAdViewHolder adHolder = (UnifiedNativeAdViewHolder) holder;
                  // Each time an ad slot is bound, a new ad is requested, including when the same
                  // slot scrolls back into view.
                  if(checkChannel.equalsIgnoreCase("Admob")){
                      AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

                      builder.forUnifiedNativeAd(
                              new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                  @Override
                                  public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                      // The ad this slot showed before is released.
                                      if (adHolder.itemView.getTag() instanceof UnifiedNativeAd) {
                                          ((UnifiedNativeAd) adHolder.itemView.getTag()).destroy();
                                      }
                                      // The tag keeps the shown ad so a later load into this
                                      // holder can destroy it first.
                                      adHolder.itemView.setTag(unifiedNativeAd);
                                      adHolder.getAdView().setVisibility(View.VISIBLE);
                                      NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                      adHolder.getAdView().setStyles(styles);
                                      adHolder.getAdView().setNativeAd(unifiedNativeAd);

                                  }
                              });

                      AdLoader adLoader = builder.build();
                      // The load finishes asynchronously, and only then does the listener above
                      // fill the template.
                      adLoader.loadAd(new AdRequest.Builder().build());


                  }else if(checkChannel.equalsIgnoreCase("Facebook")){

                      // Hiding the AdMob template leaves the Facebook container as the only
                      // visible part of the slot.
                      adHolder.getAdView().setVisibility(View.GONE);

                      loadFbNativeAd(adHolder);

                  }



        }
    }


    /**
     * Row holder that finds the image and name views once, when it is created, for reuse on every
     * bind.
     */
    public class MyAdapter extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        public MyAdapter(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageViewcategorychannel);
            textView=itemView.findViewById(R.id.textViewcategorychannel);

        }
        /**
         * Both the item and the listener are captured when binding. A null listener would only
         * fail on a click.
         */
        public void bind(final Channel item, final OnItemClick listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnItem(item);
                }
            });

        }

    }

    public interface OnItemClick{
        void OnItem(Channel channelModel);
    }


    /**
     * Affects only rows bound after this call. Rows already bound keep the listener captured
     * earlier.
     */
    public void onItemClickListener( OnItemClick onitemClick){
        this.onitemClick=onitemClick;
    }




    /**
     * Creates a Facebook native ad for one slot, stores it in fbNativeAd, attaches a listener and
     * starts loading.
     */
    private void loadFbNativeAd(final UnifiedNativeAdViewHolder viewHolder) {

        fbNativeAd = new NativeAd(activity, "YOUR_FB_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        if(fbNativeAd != null) {
            fbNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets.
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load.
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Any callback whose ad is no longer fbNativeAd, because a later request
                    // replaced it, returns without touching the holder.
                    if (fbNativeAd == null || fbNativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    viewHolder.getNativeAdLayout().setVisibility(View.VISIBLE);
                    inflateFbNativeAd(fbNativeAd,viewHolder);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }

            });

            fbNativeAd.loadAd();
        }
    }



    /**
     * Builds the ad view inside the slot's Facebook container, fills its choices, texts and call
     * to action, then registers it for interaction.
     */
    private void inflateFbNativeAd(NativeAd nativeAd, UnifiedNativeAdViewHolder viewHolder) {
        // Unregistering first frees the ad from earlier registered views, so it can be registered
        // again below.
        nativeAd.unregisterView();
        nativeAdLayout=viewHolder.getNativeAdLayout();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);

        View adView = inflater.inflate(R.layout.layout_fb_native_ad, nativeAdLayout, false);
        // The slot holds only this ad's view, not those of ads loaded into it before.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        // Emptying the choices container before adding keeps a single options view there on
        // repeated draws.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        LinearLayout nativeAdChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

        // Setting the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

        // An ad without a call to action hides the button with INVISIBLE, which keeps its space so
        // the layout does not shift.
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            nativeAdCallToAction.setVisibility(View.INVISIBLE);
        }

        // Setting button Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();

        // Register the Title and CTA button to listen for clicks.
        if(nativeAdTitle != null) {
            clickableViews.add(nativeAdTitle);
        }

        if(nativeAdCallToAction != null) {
            clickableViews.add(nativeAdCallToAction);
        }

        // Now that all the Views are configured, we can register the NativeAd.
        if(fbNativeAd != null) {
            // The container, media view, icon view and the title and button list are passed
            // together, and the listed views then respond to clicks for the ad.
            fbNativeAd.registerViewForInteraction(viewHolder.getNativeAdLayout(), nativeAdMedia, nativeAdIcon, clickableViews);
        }

    }



}
