/*
 * Shows a RecyclerView list of Channel_ rows in which every null entry becomes a native ad slot.
 * getItemViewType picks a type from the entry, onCreateViewHolder builds the matching layout and
 * holder, and onBindViewHolder either fills a row and its click handler or starts an ad request
 * for the slot. The checkChannel string picks the ad network: "Admob" loads a unified native ad
 * into the slot's template view, "Facebook" loads a native ad into its Facebook container, and any
 * other value leaves the slot as inflated. The Facebook path keeps its latest request in one
 * shared field, and a load callback only draws when its ad is that request.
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
import com.ralrito.cricket.worldcup.model.Channel_;

import java.util.ArrayList;
import java.util.List;

public class AdapterAd extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position for the count, the type and every bind. Null entries are expected and mark
     * ad slots, so the size counts ad slots as well as rows.
     */
    List<Channel_> modelList;
    Context context;
    /**
     * Each row captures this listener when it is bound, so replacing it later only reaches rows
     * bound afterwards.
     */
    OnItemClick onitemClick;
    /**
     * Compared, ignoring case, with "Admob" and "Facebook" each time an ad slot binds. It must be
     * non-null whenever the list holds a null entry.
     */
    private String checkChannel;
    private NativeAdLayout nativeAdLayout;
    /**
     * Overwritten by each Facebook request, so it always refers to the request started last across
     * all ad slots.
     */
    private NativeAd fbNativeAd;
    private Activity activity;
    /**
     * Returned for non-null entries. Any type other than the ad type is treated as a row when
     * holders are created and bound.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    public AdapterAd(Context context, List<Channel_> modelList, String checkChannel, Activity activity, OnItemClick onitemClick) {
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
            if (recyclerViewItem == null) {
                return UNIFIED_NATIVE_AD_VIEW_TYPE;
            }
            return MENU_ITEM_VIEW_TYPE;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows and ad slots get separate holders. RecyclerView only reuses a holder for a position
        // of the same type, which keeps the casts in onBindViewHolder valid.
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
                  // The click handler is set again on every bind, so a recycled row reports the
                  // item now at its position rather than the one it showed before.
                  myAdapter.bind(modelList.get(position),onitemClick);
                  Channel_ model = modelList.get(position);
                  // Concatenating with an empty string makes a null name show as the text "null"
                  // instead of throwing.
                  myAdapter.textView.setText(""+model.getName());
                  // A null or empty URL goes to the app icon. For example, "" fails the second
                  // test and takes the else branch.
                  if (model.getImageUrl() != null && !model.getImageUrl().equals("") && !model.getImageUrl().isEmpty()) {

                      // skipMemoryCache(true) makes Glide bypass its in-memory cache for this
                      // request, so the image comes from its disk cache or the network each time.
                      Glide.with(context).load(R.drawable.appicon).load(model.getImageUrl()).skipMemoryCache(true).into(myAdapter.imageView);

              } else {
                  // The app icon replaces whatever image a recycled row showed.
                  Glide.with(context).load(R.drawable.appicon).into(myAdapter.imageView);
              }

        }else{

                  final UnifiedNativeAdViewHolder adHolder = (UnifiedNativeAdViewHolder) holder;
                  // Every bind of an ad slot starts a new request, so a slot scrolled off screen
                  // and back asks for another ad.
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
                                      // Storing the ad as the view's tag is what lets the next
                                      // load for this holder find it and destroy it.
                                      adHolder.itemView.setTag(unifiedNativeAd);
                                      adHolder.getAdView().setVisibility(View.VISIBLE);
                                      NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                      adHolder.getAdView().setStyles(styles);
                                      adHolder.getAdView().setNativeAd(unifiedNativeAd);

                                  }
                              });

                      AdLoader adLoader = builder.build();
                      // The request runs asynchronously. The slot keeps whatever it showed until
                      // the listener above is called.
                      adLoader.loadAd(new AdRequest.Builder().build());


                  }else if(checkChannel.equalsIgnoreCase("Facebook")){

                      // The template view is hidden so that only the Facebook container takes
                      // space in this slot.
                      adHolder.getAdView().setVisibility(View.GONE);

                      loadFbNativeAd(adHolder);

                  }



        }
    }


    public class MyAdapter extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;
        public MyAdapter(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imageViewcategorychannel);
            textView=itemView.findViewById(R.id.textViewcategorychannel);

        }
        public void bind(final Channel_ item, final OnItemClick listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.OnItem(item);
                }
            });

        }

    }

    public interface OnItemClick{
        void OnItem(Channel_ channelModel);
    }


    public void onItemClickListener( OnItemClick onitemClick){
        this.onitemClick=onitemClick;
    }




    /**
     * Starts a Facebook native ad request for one slot and draws the ad there once it loads.
     * Errors, clicks and impressions are received but nothing is done with them.
     */
    private void loadFbNativeAd(final UnifiedNativeAdViewHolder viewHolder) {

        fbNativeAd = new NativeAd(activity, "YOUR_FB_PLACEMENT_ID");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        if(fbNativeAd != null) {
            fbNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Each newer request replaces fbNativeAd, so a result from a request that a
                    // later bind has superseded returns here without drawing anything.
                    if (fbNativeAd == null || fbNativeAd != ad) {
                        return;
                    }

                    viewHolder.getNativeAdLayout().setVisibility(View.VISIBLE);
                    inflateFbNativeAd(fbNativeAd,viewHolder);

                }

                @Override
                public void onAdClicked(Ad ad) {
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
     * Fills the slot's Facebook container with the ad's choices view, texts, button, icon and
     * media, then registers which views respond to clicks.
     */
    private void inflateFbNativeAd(NativeAd nativeAd, UnifiedNativeAdViewHolder viewHolder) {
        // Detaches the ad from any views it was registered with before, so it can be registered
        // with this slot's views at the end.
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
        // The choices container is cleared first, so repeated draws keep exactly one options view
        // at index 0.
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

        // INVISIBLE, unlike GONE, keeps the button's space, so the layout keeps its shape whether
        // or not the ad has a call to action.
        if (nativeAd.hasCallToAction()) {
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        } else {
            nativeAdCallToAction.setVisibility(View.INVISIBLE);
        }

        // Setting button Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button go into this list. The body, social text
        // and sponsored label are not made clickable.
        List<View> clickableViews = new ArrayList<>();

        if(nativeAdTitle != null) {
            clickableViews.add(nativeAdTitle);
        }

        if(nativeAdCallToAction != null) {
            clickableViews.add(nativeAdCallToAction);
        }

        if(fbNativeAd != null) {
            // Registers the whole container together with the media and icon views that show the
            // ad's assets. The views in the list then handle clicks for the ad.
            fbNativeAd.registerViewForInteraction(viewHolder.getNativeAdLayout(), nativeAdMedia, nativeAdIcon, clickableViews);
        }

    }



}
