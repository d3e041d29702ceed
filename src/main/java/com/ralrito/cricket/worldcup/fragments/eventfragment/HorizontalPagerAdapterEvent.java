package com.ralrito.cricket.worldcup.fragments.eventfragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.model.Event;

import java.util.List;

/**
 * This class is the adapter used for ViewPager to display pages. It uses LayoutInflater to inflate
 * the layout for every page.
 */
public class HorizontalPagerAdapterEvent extends PagerAdapter {

    private static final String TAG = "HorizontalPagerAdapterEvent";
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    Activity activity;
    OnItemClick onitemClick;
    int position1;
    /**
     * Kept by reference. getCount reads the live size, so changes need notifyDataSetChanged.
     */
    List<Event> list;

    public HorizontalPagerAdapterEvent(Activity activity, Context context,OnItemClick onitemClick,List<Event> list) {
        this.mContext = context;
        this.activity = activity;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.onitemClick=onitemClick;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not recreate pages
        // that already exist.
        return super.getItemPosition(object);
    }

    /**
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item, container, false);
        setupItem(itemView, list, position);
        // The page view itself is added and returned as the key object, which isViewFromObject
        // depends on.
        container.addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the one captured when the page was instantiated.
                onitemClick.OnItem(list.get(position),position);
            }
        });
        return itemView;
    }

    /**
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return Returns true if <code>view</code> is associated with the key object <code>object</code>.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view, so view and key are compared directly.
        return view.equals(object);
    }

    /**
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by instantiateItem(View, int).
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



    /**
     * This function sets the data for the pager item ie. set textView and imageView.
     * @param itemViewRoot inflated view for each pager item
     * @param position position of pager item
     */
    public static void setupItem(View itemViewRoot, final List<Event> list, int position) {

        // getCount already throws on a null list, so this guard only matters when setupItem is
        // called directly.
        if (null == list || list.size() == 0) {

        } else {
            TextView textViewTemp = itemViewRoot.findViewById(R.id.txt_item);
            textViewTemp.setText(""+list.get(position).getName());
            ImageView imageViewTemp =
                    itemViewRoot.findViewById(R.id.img_item);

            // Only a non-empty URL triggers a load, with the app icon as placeholder while it
            // loads.
            if(list.get(position).getImageUrl() != null && !list.get(position).getImageUrl().equals("") && !list.get(position).getImageUrl().isEmpty()){
                Glide.with(itemViewRoot)
                        .load(R.drawable.appicon)
                        .placeholder(R.drawable.appicon)
                        .load(list.get(position).getImageUrl())
                        .into(imageViewTemp);

            }

        }

    }

    /**
     * This is a handler class which handles the click of view pager item.
     */
    public interface OnItemClick {
        /**
         *
         * @param event This is an event clicked by the interface and passed in the function
         */
        void OnItem(Event event,Integer position);
    }

}
