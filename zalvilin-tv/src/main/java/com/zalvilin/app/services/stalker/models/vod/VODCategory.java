/*
 * An immutable VOD category read through VODCategoryDeserializer. Equality and hash combine the id
 * with the alias, so two categories with the same id and different aliases are not equal.
 */
package com.zalvilin.app.services.stalker.models.vod;

import com.google.gson.annotations.JsonAdapter;
import com.zalvilin.app.services.stalker.deserializers.VODCategoryDeserializer;

import java.util.Objects;

/**
 * A VOD category of the portal (movies, series...). Its alias selects the genres.
 */
@JsonAdapter(VODCategoryDeserializer.class)
public class VODCategory {

    private final long id;
    private final String title;
    private final String alias;

    public VODCategory(long id, String title, String alias) {
        this.id = id;
        this.title = title;
        this.alias = alias;
    }

    /**
     * Boxes the primitive id, so the result is never null.
     */
    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VODCategory that = (VODCategory) o;
        return id == that.id && Objects.equals(alias, that.alias);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, alias);
    }
}
