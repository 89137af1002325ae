/*
 * Each tab constant carries its item type, title and icon resources, a deep-link string resource
 * and a section API name, all exposed read-only through getters. Declaration order fixes the order
 * of values() and ordinal().
 */
package com.welmeren.presentation.configuration;

import com.zalvilin.R;

/**
 * The bottom-navigation tabs, in order. The first is the home tab.
 */
public enum MenuUiItem {
    HOME(MenuItemTypes.SECTION, R.string.tab_home, R.drawable.ic_tab_home, R.string.deep_link_home, "home"),
    GUIDE(MenuItemTypes.EPG, R.string.tab_guide, R.drawable.ic_tab_guide, R.string.deep_link_guide, "guide"),
    LIVE(MenuItemTypes.LIVE, R.string.tab_live, R.drawable.ic_tab_live, R.string.deep_link_live, "live"),
    /**
     * These two tabs pass 0 for the deep-link resource, which no Android resource id equals, and
     * an empty section API name.
     */
    MY_VIDEOS(MenuItemTypes.MY_VIDEOS, R.string.tab_my_videos, R.drawable.ic_tab_my_videos, 0, ""),
    MORE(MenuItemTypes.OVERFLOW, R.string.tab_more, R.drawable.ic_tab_more, 0, "");

    private final MenuItemTypes type;
    private final int titleRes;
    private final int iconRes;
    private final int deepLinkRes;
    private final String sectionApiName;

    MenuUiItem(MenuItemTypes type, int titleRes, int iconRes, int deepLinkRes, String sectionApiName) {
        this.type = type;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.deepLinkRes = deepLinkRes;
        this.sectionApiName = sectionApiName;
    }

    public MenuItemTypes getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDeepLinkRes() {
        return deepLinkRes;
    }

    public String getSectionApiName() {
        return sectionApiName;
    }
}
