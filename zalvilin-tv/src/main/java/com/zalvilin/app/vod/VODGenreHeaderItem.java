/*
 * Leanback row header built from a VODGenre, using the genre id as the header id and its title as
 * the name, and keeping the genre so it can be read or replaced.
 */
package com.zalvilin.app.vod;

import androidx.leanback.widget.HeaderItem;

import com.zalvilin.app.services.stalker.models.vod.VODGenre;

public class VODGenreHeaderItem extends HeaderItem {

    private VODGenre vodGenre;

    public VODGenreHeaderItem(VODGenre vodGenre) {
        super(vodGenre.getGenreId(), vodGenre.getTitle());

        this.vodGenre = vodGenre;
    }

    public VODGenre getVodGenre() {
        return vodGenre;
    }

    public void setVodGenre(VODGenre vodGenre) {
        this.vodGenre = vodGenre;
    }
}
