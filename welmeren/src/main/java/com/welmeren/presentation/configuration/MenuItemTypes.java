package com.welmeren.presentation.configuration;

/**
 * What a bottom-navigation or overflow entry opens.
 */
public enum MenuItemTypes {
    SECTION, EPG, LIVE, MY_VIDEOS, RADIO, LIVE_EVENTS, WEB_VIEW, OVERFLOW, WATCHLIST, DOWNLOADS
}
