/*
 * Adds a Cast route button to the Cast library's expanded controller screen by inflating the app
 * menu and wiring its media_route_menu_item.
 */
package com.ralrito.cricket.worldcup.activity;

import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.ralrito.cricket.worldcup.R;

/**
 * The Cast controls screen VideoActivity opens once the receiver reports the loaded stream.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class builds its own menu first, so the app's items are added after it.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
        return true;
    }
}
