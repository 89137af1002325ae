// Stand-in for Google Cast's CastButtonFactory (play-services-cast-framework is not served here).
// It shows the cast menu item; with no cast receiver on this machine there is nothing to connect to.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu has no item " + menuResourceId);
        }
        item.setVisible(true);
        return item;
    }
}
