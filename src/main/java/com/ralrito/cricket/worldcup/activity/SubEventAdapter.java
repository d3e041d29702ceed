/*
 * Shows a list of SubEvents in a RecyclerView, each row inflated from subevent_itemview with the
 * item's name and an image loaded by Glide. Binding a row attaches a click handler that passes
 * that row's item to the OnItemClick listener. The adapter keeps the caller's list by reference
 * and reads its size at each getItemCount, so after changing that list the caller must still tell
 * the adapter to refresh.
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
import com.ralrito.cricket.worldcup.model.SubEvents;

import java.util.List;

public class SubEventAdapter extends RecyclerView.Adapter<SubEventAdapter.ViewHolder> {

    private static final String TAG = "SubEventAdapter";
    Context context;
    List<SubEvents> subEventList;
    /**
     * Can be replaced through onItemClickListener, but a row keeps the listener it captured when
     * last bound; rows bound afterwards get the new one.
     */
    public SubEventAdapter.OnItemClick onitemClick;
    public SubEventAdapter(Context context,List<SubEvents> subEventList, SubEventAdapter.OnItemClick listener)
    {
        this.context=context;
        this.subEventList=subEventList;
        this.onitemClick = listener;


    }

    @NonNull
    @Override
    public SubEventAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.subevent_itemview, parent, false);

        return new SubEventAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubEventAdapter.ViewHolder holder, final int position) {

        // The click handler is rebound on every bind, so a recycled row reports its current item
        // and not the one it showed before.
        holder.bind(subEventList.get(position), onitemClick);

        SubEvents item = subEventList.get(position);
        // Prefixing the empty string makes a String of whatever getName returns.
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
        return subEventList.size();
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
         * Captures the item and listener as final values for the handler.
         */
        public void bind(final SubEvents item, final SubEventAdapter.OnItemClick listener) {
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.OnItem(item);
                }
            });
        }
    }
    public void onItemClickListener(SubEventAdapter.OnItemClick onitemClick)
    {
        this.onitemClick=onitemClick;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnItemClick {
        void OnItem(SubEvents subevent);
    }
}
