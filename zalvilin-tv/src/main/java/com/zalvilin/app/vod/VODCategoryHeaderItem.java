/*
 * Leanback header that takes its id and label from a VODCategory and keeps the category so focus
 * handlers can read it back.
 */
package com.zalvilin.app.vod;

import androidx.leanback.widget.HeaderItem;

import com.zalvilin.app.services.stalker.models.vod.VODCategory;

public class VODCategoryHeaderItem extends HeaderItem {

    private final VODCategory vodCategory;

    public VODCategoryHeaderItem(VODCategory vodCategory) {
        super(vodCategory.getId(), vodCategory.getTitle());
        this.vodCategory = vodCategory;
    }

    public VODCategory getVodCategory() {
        return vodCategory;
    }
}
