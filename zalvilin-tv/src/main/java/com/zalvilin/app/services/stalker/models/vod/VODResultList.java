/*
 * Holds one page of video-on-demand results for a category and genre, together with a separately
 * set total count. The page's items live in a final list that this object owns.
 */
package com.zalvilin.app.services.stalker.models.vod;

import java.util.ArrayList;
import java.util.List;

public class VODResultList {

    private final List<VOD> vodList = new ArrayList<>();
    private final long categoryId;
    private final long genreId;
    private final int page;

    private int totalItems;

    public VODResultList(long categoryId, long genreId, int page) {
        this.categoryId = categoryId;
        this.genreId = genreId;
        this.page = page;
    }

    /**
     * Copies the items into the owned list rather than keeping the caller's list. Passing null
     * clears the list, so the page reads as empty.
     */
    public void setVodList(List<VOD> vodList) {
        if (vodList == null) {
            this.vodList.clear();
        } else {
            this.vodList.clear();
            this.vodList.addAll(vodList);
        }
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    /**
     * Returns the owned list itself, so any change made through it shows up here.
     */
    public List<VOD> getVodList() {
        return vodList;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getGenreId() {
        return genreId;
    }

    public int getPage() {
        return page;
    }
}
