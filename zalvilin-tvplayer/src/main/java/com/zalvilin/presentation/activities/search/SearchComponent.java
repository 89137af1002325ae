/*
 * Declares the one injection entry point that fills a SearchActivity's dependencies.
 */
package com.zalvilin.presentation.activities.search;

public interface SearchComponent {

    void inject(SearchActivity activity);
}
