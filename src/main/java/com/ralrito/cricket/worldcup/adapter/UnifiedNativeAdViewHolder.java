/*
 * Holds the views of one native ad slot that the adapters fill: an AdMob template view, a linear
 * layout and a Facebook native ad container.
 */
package com.ralrito.cricket.worldcup.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.ralrito.cricket.worldcup.R;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

    private TemplateView adView;
    private LinearLayout linearLayout;
    private NativeAdLayout nativeAdLayout;

    public TemplateView getAdView() {
        return adView;
    }
    public LinearLayout getLinearLayout() {
        return linearLayout;
    }
    public NativeAdLayout getNativeAdLayout() {
        return nativeAdLayout;
    }
    /**
     * Each view is looked up once, when the holder is built. A lookup returns null if the inflated
     * layout lacks that id.
     */
    UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.my_template);
        linearLayout=view.findViewById(R.id.main_LL);
        nativeAdLayout=view.findViewById(R.id.fb_native_ad_container);
    }
}
