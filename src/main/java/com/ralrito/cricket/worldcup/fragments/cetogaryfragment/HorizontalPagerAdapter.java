/*
 * Supplies ViewPager pages, one per Category in the list given to the constructor. The list is
 * kept by reference and must not be null, since getCount reads its size. instantiateItem inflates
 * the item layout, fills it through setupItem and adds it to the container, and destroyItem
 * removes it again, with the page view itself serving as the key object. A tap on a page passes
 * its category and position to the OnItemClick callback.
 */
package com.ralrito.cricket.worldcup.fragments.cetogaryfragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.model.Category;

import java.util.List;

public class HorizontalPagerAdapter extends PagerAdapter {

    private  static final String TAG = "HorizontalPagerAdapter";
    private Context mContext;
    private Activity activity;
    private LayoutInflater mLayoutInflater;
    OnItemClick onitemClick;
    int position1;
    List<Category> list;

    public HorizontalPagerAdapter(Activity activity, Context context, OnItemClick onItemClick, List<Category> list) {
        mContext = context;
        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.onitemClick = onItemClick;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The inherited result keeps existing pages in place on notifyDataSetChanged, so changed
        // category contents do not redraw pages already created.
        return super.getItemPosition(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // inflating the item.xml
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        setupItem(itemView, list, position);

        container.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is fetched at tap time, so it reflects whatever the list holds at
                // this position then.
                onitemClick.OnItem(list.get(position), position);

            }
        });

        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Returns whether a specific view is associated with the receiver object
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object o) {
        container.removeView((View) o);
    }
    /**
     * Does nothing for a null or empty list; a null name displays as the text "null" because of
     * string concatenation.
     */
    public static void setupItem(View view, List<Category> list, int position) {

        if(list != null && list.size() != 0) {
            TextView itemTxt = view.findViewById(R.id.txt_item);
            itemTxt.setText(""+list.get(position).getName());

            ImageView imageviewget =view.findViewById(R.id.img_item);
            if (list.get(position).getImageUrl() != null && !list.get(position).getImageUrl().equals("") && !list.get(position).getImageUrl().isEmpty()) {
                // Glide uses the last load call, so the app icon serves only as a placeholder
                // until the URL image arrives; without a URL the image view is left untouched.
                Glide.with(view).load(R.drawable.appicon)
                        .placeholder(R.drawable.appicon).load(list.get(position).getImageUrl()).into(imageviewget);
            }

        }

    }
    /**
     * Implemented by the adapter's owner to react to a tapped page.
     */
    public interface OnItemClick {
        public void OnItem(Category category, Integer position);


    }

}
