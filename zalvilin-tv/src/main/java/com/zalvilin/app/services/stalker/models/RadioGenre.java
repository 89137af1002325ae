package com.zalvilin.app.services.stalker.models;

/**
 * A fixed radio list shown as a genre: all stations or the favourites.
 */
public class RadioGenre implements Category {

    private final long id;
    private final String title;

    public RadioGenre(long id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isCensored() {
        return false;
    }
}
