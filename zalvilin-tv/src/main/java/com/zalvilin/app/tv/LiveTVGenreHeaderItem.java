/*
 * A leanback header item that also carries the ChannelGenre it stands for, so code holding the
 * header can read its genre back through getGenre.
 */
package com.zalvilin.app.tv;

import androidx.leanback.widget.HeaderItem;

import com.zalvilin.app.services.stalker.models.ChannelGenre;

public class LiveTVGenreHeaderItem extends HeaderItem {

    private ChannelGenre genre;

    /**
     * Leaves the genre null and uses an empty name.
     */
    public LiveTVGenreHeaderItem() {
        super("");
    }

    public LiveTVGenreHeaderItem(long id, String name, ChannelGenre genre) {
        super(id, name);
        this.genre = genre;
    }

    public ChannelGenre getGenre() {
        return genre;
    }
}
