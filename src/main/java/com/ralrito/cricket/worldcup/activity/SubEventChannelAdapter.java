/*
 * Shows a list of Channels in a RecyclerView, with rows inflated from categories_itemview. Each
 * row gets the channel's name and an image loaded by Glide. Binding a row attaches a click handler
 * that passes that row's channel to the OnItemClick listener. The list is kept by reference and
 * its size is read at each getItemCount, so the caller must notify the adapter after changing that
 * list.
 */
package com.ralrito.cricket.worldcup.activity;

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
import com.ralrito.cricket.worldcup.model.Channel;

import java.util.List;

public class SubEventChannelAdapter extends RecyclerView.Adapter<SubEventChannelAdapter.ViewHolder> {

    private static final String TAG = "SubEventChannelAdapter";
    Context context;
    List<Channel> channelList;
    /**
     * Can be swapped through onItemClickListener; only rows bound afterwards pick up the new
     * listener, because each handler captures the listener at bind time.
     */
    public SubEventChannelAdapter.OnItemClick onitemClick;
    public SubEventChannelAdapter(Context context,List<Channel> channelList, SubEventChannelAdapter.OnItemClick listener)
    {
        this.context=context;
        this.channelList=channelList;
        this.onitemClick = listener;


    }

    @NonNull
    @Override
    public SubEventChannelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_itemview, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubEventChannelAdapter.ViewHolder holder, final int position) {

        // The click handler is rebound on every bind, so a recycled row reports the channel now in
        // it.
        holder.bind(channelList.get(position), onitemClick);

        Channel item = channelList.get(position);
        // The empty-string prefix turns whatever getName returns into text.
        holder.textView.setText(""+item.getName());

        // Rows without an image URL get the app icon, so a recycled row drops the image it showed
        // last.
        if (item.getImageUrl()!=null&&!item.getImageUrl().equals("")) {
            Glide.with(context)
                    .load(R.drawable.appicon)
                    .load(item.getImageUrl())
                    .into(holder.imageView);
        } else {
            Glide.with(context).load(R.drawable.appicon).into(holder.imageView);
        }
    }
    @Override
    public int getItemCount() {
        return channelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView =  itemView.findViewById(R.id.imageViewcategorychannel);
            textView =  itemView.findViewById(R.id.textViewcategorychannel);
        }

        /**
         * Captures the channel and listener as final values for the handler.
         */
        public void bind(final Channel item, final SubEventChannelAdapter.OnItemClick listener) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.OnItem(item);
                }
            });
        }
    }
    public void onItemClickListener(SubEventChannelAdapter.OnItemClick onitemClick)
    {
        this.onitemClick=onitemClick;
    }
    /**
     * Package-private; implementers receive the tapped row's Channel.
     */
    interface OnItemClick {
        void OnItem(Channel channel);
    }
}
