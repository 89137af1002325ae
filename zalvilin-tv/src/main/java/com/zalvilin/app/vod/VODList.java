/*
 * Value holder for one page of VODs in a genre, with its page number and a total item count. The
 * three-argument constructor sets the page to 1. The list is stored as passed in, not copied, so
 * later changes to it show through.
 */
package com.zalvilin.app.vod;

import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODGenre;

import java.util.List;

public class VODList {

    private final VODGenre genre;
    private final List<VOD> vodList;
    private final int page;
    private final int totalItems;

    public VODList(VODGenre genre, List<VOD> vodList, int page, int totalItems) {
        this.genre = genre;
        this.vodList = vodList;
        this.page = page;
        this.totalItems = totalItems;
    }


    public VODList(VODGenre genre, List<VOD> vodList, int totalItems) {
        this(genre, vodList, 1, totalItems);
    }

    public VODGenre getGenre() {
        return genre;
    }

    public List<VOD> getVodList() {
        return vodList;
    }

    public int getPage() {
        return page;
    }

    public int getTotalItems() {
        return totalItems;
    }
}
