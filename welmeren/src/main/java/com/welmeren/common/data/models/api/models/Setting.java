/*
 * Gson fills the private fields from a menuSettings entry. There are no setters, and an absent key
 * leaves its getter returning null.
 */
package com.welmeren.common.data.models.api.models;

/**
 * A settings-menu row from the startup config.
 */
public class Setting {

    private String type;
    private String title;
    private String titleId;
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getUrl() {
        return url;
    }
}
