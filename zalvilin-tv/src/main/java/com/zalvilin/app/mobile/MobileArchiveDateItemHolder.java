package com.zalvilin.app.mobile;

import android.view.View;

import androidx.annotation.NonNull;

import com.zalvilin.R;
import com.zalvilin.app.tv.ArchiveDateItemHolder;

/**
 * View holder for an archive day item in the mobile archive day list.
 */
public class MobileArchiveDateItemHolder extends ArchiveDateItemHolder {

    public MobileArchiveDateItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Dates reuse the programme title view from item_mobile_epg.
     */
    @Override
    protected int getTextViewId() {
        return R.id.epg_name;
    }

    @Override
    protected void prepareTextView(View itemView) {
        // Nothing to prepare on the mobile layout.
    }
}
