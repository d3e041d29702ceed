// Stand-in for the Google Cast framework: CastContext needs the Cast module of Google Play
// services on a device, and the receiver is a device. One stand-in receiver: a session starts when
// the user picks the cast button, and a load is reported back as a status update.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public class CastButtonFactory {

    public static MenuItem setUpMediaRouteButton(final Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        // A click starts a session directly, where the real factory opens a chooser of cast
        // devices.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CastContext.getSharedInstance(context).getSessionManager().startSession();
                return true;
            }
        });
        return item;
    }
}
