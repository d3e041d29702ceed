/*
 * Binds SkuRowData rows into item_package views and reports each row tap to an RVClickListener
 * with the row's adapter position. The adapter only reads the list it is given, so the caller must
 * keep that list's order the same as whatever it matches positions against.
 */
package com.ralrito.cricket.worldcup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrito.cricket.worldcup.R;
import com.ralrito.cricket.worldcup.billing.RVClickListener;
import com.ralrito.cricket.worldcup.billing.SkuRowData;

import java.util.List;

/**
 * Lists the subscription packages. A tap reports the row's position, which SubscriptionActivity
 * matches to its SkuDetails.
 */
public class AdapterPackages extends RecyclerView.Adapter<AdapterPackages.ViewHolder> {

    Context context;
    List<SkuRowData> packages;
    RVClickListener listener;

    /**
     * The list is stored by reference, so changes the caller makes to it show once the adapter is
     * notified.
     */
    public AdapterPackages(Context context, List<SkuRowData> packages, RVClickListener listener) {
        this.context = context;
        this.packages = packages;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_package, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkuRowData row = packages.get(position);
        holder.title.setText(row.getTitle());
        holder.price.setText(row.getPrice());
        holder.description.setText(row.getDescription());
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, price, description;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewTitle);
            price = itemView.findViewById(R.id.textViewPrice);
            description = itemView.findViewById(R.id.textViewDescription);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // For a row being removed, or one not yet laid out, getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            listener.recyclerViewListClicked(v, getAdapterPosition());
        }
    }
}
