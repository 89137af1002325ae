/*
 * Wraps a VOD genre as a Leanback list row whose header takes the genre's id and title, and keeps
 * the genre so it can be read back from the row. Equality and hashing rest on the genre alone, so
 * two rows built for equal genres are equal even when their adapters hold different items.
 */
package com.zalvilin.app.dependencyinjection.vod;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.zalvilin.app.services.stalker.models.vod.VODGenre;

/**
 * This class represents a list row for a VOD genre.
 */
public class VODGenreListRow extends ListRow {
    private final VODGenre vodGenre;

    public VODGenreListRow(VODGenre vodGenre, ObjectAdapter adapter) {
        super(new HeaderItem(vodGenre.getGenreId(), vodGenre.getTitle()), adapter);
        this.vodGenre = vodGenre;
    }

    public VODGenre getVodGenre() {
        return vodGenre;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VODGenreListRow that = (VODGenreListRow) o;
        return vodGenre.equals(that.vodGenre);
    }

    @Override
    public int hashCode() {
        return vodGenre.hashCode();
    }
}
