/*
 * Enum of main-menu entries, each pairing a drawable resource for its icon with a string resource
 * for its title. Each _3D constant reuses its flat counterpart's title string but has its own
 * icon.
 */
package com.zalvilin.app.models;

import com.zalvilin.R;

public enum MenuItem {
    LIVE_TV(R.drawable.live_tv_icon, R.string.live_tv),
    VOD(R.drawable.vod_icon, R.string.vod),
    RADIO(R.drawable.radio_icon, R.string.radio),
    SETTINGS(R.drawable.settings_icon_new, R.string.settings),
    LIVE_TV_3D(R.drawable._3d_live_tv_icon, R.string.live_tv),
    VOD_3D(R.drawable._3d_vod_icon, R.string.vod),
    RADIO_3D(R.drawable._3d_radio_icon, R.string.radio),
    SETTINGS_3D(R.drawable._3d_settings_icon, R.string.settings)
    ;

    public final int logoResId;
    public final int titleResId;

    MenuItem(int logoResId, int titleResId) {
        this.logoResId = logoResId;
        this.titleResId = titleResId;
    }
}
