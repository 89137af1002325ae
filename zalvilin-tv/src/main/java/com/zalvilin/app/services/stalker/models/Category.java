/*
 * Read-only view of a category: numeric id, title and censorship flag.
 */
package com.zalvilin.app.services.stalker.models;

public interface Category {

    Long getId();

    String getTitle();

    boolean isCensored();

}
