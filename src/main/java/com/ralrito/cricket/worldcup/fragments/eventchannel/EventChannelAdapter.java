/*
 * Shows a list of Channel_ entries as rows, each with a name and an image loaded through Glide,
 * and passes a tapped row's channel to an OnItemClick callback. The list and the callback come
 * from the constructor. onBindViewHolder fills each recycled ViewHolder and calls bind, which
 * attaches a click listener for the channel now at that position.
 */
package com.ralrito.cricket.worldcup.fragments.eventchannel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.model.Channel_;

import java.util.List;

public class EventChannelAdapter extends RecyclerView.Adapter<EventChannelAdapter.ViewHolder> {
    private static final String TAG = "EventChannelAdapter";
    Context context;
    OnItemClick onitemClick;
    List<Channel_> channelList;

    /**
     * The list is stored by reference, so later changes to it appear only after the adapter is
     * notified of them.
     */
    public EventChannelAdapter(Context context, List<Channel_> channelList, OnItemClick onitemClick) {
        this.context = context;
        this.channelList = channelList;
        this.onitemClick = onitemClick;
    }

    @NonNull
    @Override
    public EventChannelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflate the row layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_itemview, parent, false);
        return new EventChannelAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EventChannelAdapter.ViewHolder holder, int position) {
        // A new click listener is set on every bind, so a recycled row reports the channel at its
        // current position and not the one it showed first.
        holder.bind(channelList.get(position), onitemClick);
        Channel_ channel = channelList.get(position);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.textView.setText("" + channel.getName());

        // Rows with a null or empty image URL get the app icon in place of a recycled image.
        if (channel.getImageUrl() != null && !channel.getImageUrl().equals("")) {
            // Glide.with(context) ties the request to the context passed to the constructor, not
            // to the row's own view.
            Glide.with(context)
                    .load(R.drawable.appicon)
                    .load(channel.getImageUrl())
                    .into(holder.imageView);

        } else {
            Glide.with(context).load(R.drawable.appicon).into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        // itemView is a single row of the list
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageViewcategorychannel);
            textView = itemView.findViewById(R.id.textViewcategorychannel);
        }

        public void bind(Channel_ item, OnItemClick listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item and listener are the ones captured at the latest bind call for this
                    // row.
                    listener.OnItem(item);
                }
            });
        }

    }

    /**
     * Only rows bound after this call get the new callback; rows already bound keep the listener
     * captured in their earlier bind.
     */
    public void onItemClickListener(OnItemClick onitemClick) {
        this.onitemClick = onitemClick;
    }

    interface OnItemClick {
        void OnItem(Channel_ channel);
    }
}
