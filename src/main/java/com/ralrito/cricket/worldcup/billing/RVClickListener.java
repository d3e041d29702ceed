package com.ralrito.cricket.worldcup.billing;

import android.view.View;

/**
 * Callback for a tapped list item, with its view and position.
 */
public interface RVClickListener {
    void recyclerViewListClicked(View v, int position);
}
