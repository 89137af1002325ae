/*
 * Immutable value saying which channel genre is focused and whether the focus change is silent.
 * Both fields take part in equality, so the same genre with a different silent flag counts as a
 * new state.
 */
package com.zalvilin.app.tv.channellist;

import com.zalvilin.app.services.stalker.models.ChannelGenre;

import java.util.Objects;
import java.util.Optional;

public class LiveTVGenreFocusedState {
    private final ChannelGenre genre;
    private final boolean silent;

    public LiveTVGenreFocusedState(ChannelGenre genre, boolean silent) {
        this.genre = genre;
        this.silent = silent;
    }

    public String getGenreID() {
        // Yields null when no genre is held, instead of failing.
        return Optional.ofNullable(genre).map(ChannelGenre::getGenreId).orElse(null);
    }

    public ChannelGenre getGenre() {
        return genre;
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveTVGenreFocusedState that = (LiveTVGenreFocusedState) o;
        return silent == that.silent && Objects.equals(genre, that.genre);
    }

    @Override
    public int hashCode() {
        int hashCode = Objects.hashCode(genre);
        // A null genre hashes to 0, so the result is then 31 * 0 plus the flag's hash.
        return 31 * hashCode + Boolean.hashCode(silent);
    }
}
