/*
 * Each entry pairs an item type and a title resource with a string field named url. That field
 * holds a section name for RADIO and KIDS, a web address only for HELP, and is empty for the rest.
 */
package com.welmeren.presentation.configuration;

import com.zalvilin.R;

/**
 * The entries of the "More" tab, in order.
 */
public enum OverflowMenuItems {
    RADIO(MenuItemTypes.RADIO, R.string.overflow_radio, "radio"),
    LIVE_EVENTS(MenuItemTypes.LIVE_EVENTS, R.string.overflow_live_events, ""),
    WATCHLIST(MenuItemTypes.WATCHLIST, R.string.my_watchlist, ""),
    DOWNLOADS(MenuItemTypes.DOWNLOADS, R.string.downloads, ""),
    KIDS(MenuItemTypes.SECTION, R.string.overflow_kids, "kids"),
    HELP(MenuItemTypes.WEB_VIEW, R.string.overflow_help, "https://help.example/");

    /**
     * The fields are public as well as having getters; titleRes has no getter.
     */
    public final MenuItemTypes type;
    public final int titleRes;
    public final String url;

    OverflowMenuItems(MenuItemTypes type, int titleRes, String url) {
        this.type = type;
        this.titleRes = titleRes;
        this.url = url;
    }

    public MenuItemTypes getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
