package com.welmeren.common.data.models;

/**
 * How a section's tiles are laid out.
 */
public enum DisplayType {
    CAROUSEL, GRID, SEARCH_RESULTS
}
