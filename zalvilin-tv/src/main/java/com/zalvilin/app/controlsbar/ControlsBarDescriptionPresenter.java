package com.zalvilin.app.controlsbar;

import android.view.View;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;

/**
 * Description presenter that hides the description section of the controls bar.
 */
public class ControlsBarDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder vh, Object o) {
        // Hides the whole description block for every item, whatever its content.
        vh.view.setVisibility(View.GONE);
        vh.getTitle().setVisibility(View.GONE);
        vh.getSubtitle().setVisibility(View.GONE);
    }
}
