/*
 * Holds one catalogue row's sku, title, type and sort order, with its videos in a list that is
 * never null.
 */
package com.fentatix.commons.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of videos built from a list of the catalogue.
 */
public class Playlist {
    private String sku;
    private String title;
    private String type;
    private int order;
    private int channelId;
    /**
     * Starts empty so addVideo works without a call to setVideos first.
     */
    private List<Child> videos = new ArrayList<>();

    public Playlist(String sku, String title) {
        this.sku = sku;
        this.title = title;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns the live list, so a caller's changes change this playlist too.
     */
    public List<Child> getVideos() {
        return videos;
    }

    public void setVideos(List<Child> videos) {
        // Copies the given list, so later changes to the caller's list do not reach this one; null
        // gives an empty list, keeping videos non-null.
        this.videos = videos != null ? new ArrayList<>(videos) : new ArrayList<>();
    }

    public void addVideo(Child video) {
        videos.add(video);
    }
}
