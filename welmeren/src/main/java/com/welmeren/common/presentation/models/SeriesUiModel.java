/*
 * Mutable holder for one series' screen data, with public fields set directly and read back
 * through getters. Both lists start empty, not null, so callers can iterate or add to them without
 * a null check. The getters return the live lists, not copies.
 */
package com.welmeren.common.presentation.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A series: its seasons (each a section of episodes) and related sections.
 */
public class SeriesUiModel {

    public String id;
    public String title;
    public String description;
    public String synopsis;
    public String imageUrl;
    public List<SectionUiModel> seasons = new ArrayList<>();
    public List<SectionUiModel> relatedSections = new ArrayList<>();
    public boolean inWatchlist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<SectionUiModel> getSeasons() {
        return seasons;
    }

    public List<SectionUiModel> getRelatedSections() {
        return relatedSections;
    }
}
