/*
 * Sections are built only through the builder. builder() starts from the defaults, a carousel with
 * an empty tile list, and from() starts from an existing section so that a copy can change just a
 * few fields.
 */
package com.welmeren.common.presentation.models;

import com.welmeren.common.data.models.DisplayType;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled row of tiles.
 */
public class SectionUiModel {

    private final String apiName;
    private final String title;
    private final String aspectRatio;
    private final DisplayType displayType;
    private final List<TileItemUiModel> items;

    private SectionUiModel(Builder builder) {
        apiName = builder.apiName;
        title = builder.title;
        aspectRatio = builder.aspectRatio;
        displayType = builder.displayType;
        items = builder.items;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder from(SectionUiModel section) {
        Builder builder = new Builder();
        builder.apiName = section.apiName;
        builder.title = section.title;
        builder.aspectRatio = section.aspectRatio;
        builder.displayType = section.displayType;
        // The copy gets the same list object, so adding or removing tiles through either section's
        // getItems changes both.
        builder.items = section.items;
        return builder;
    }

    public String getApiName() {
        return apiName;
    }

    public String getTitle() {
        return title;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public List<TileItemUiModel> getItems() {
        return items;
    }

    public static final class Builder {
        private String apiName;
        private String title;
        private String aspectRatio;
        /**
         * Sections use the carousel layout when displayType is never set.
         */
        private DisplayType displayType = DisplayType.CAROUSEL;
        /**
         * Fresh for each builder, so a section whose items are never set has its own empty list;
         * items(null) replaces it with null.
         */
        private List<TileItemUiModel> items = new ArrayList<>();

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder aspectRatio(String aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder displayType(DisplayType displayType) {
            this.displayType = displayType;
            return this;
        }

        public Builder items(List<TileItemUiModel> items) {
            this.items = items;
            return this;
        }

        public SectionUiModel build() {
            // Copies the builder's current values, so one builder can build several sections, and
            // those sections share the same items list.
            return new SectionUiModel(this);
        }
    }
}
