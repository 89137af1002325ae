/*
 * A vertical pair of text views, a meta line above a description, filled from either a show or a
 * series. For a show the meta line is the formatted duration, hidden when the duration is zero or
 * less; for a series it is the number of seasons, hidden when there are none.
 */
package com.welmeren.presentation.details.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmeren.common.SSApplication;
import com.welmeren.common.presentation.models.SeriesUiModel;
import com.welmeren.common.presentation.models.ShowUiModel;
import com.welmeren.common.utils.Utils;

/**
 * The second part of the details panel: duration and description of a show, or the season
 * count and description of a series.
 */
public class DetailsInfoView extends LinearLayout {

    private final TextView meta;
    private final TextView description;

    public DetailsInfoView(Context context) {
        this(context, null);
    }

    /**
     * Both children are made in code, so the view needs no layout of its own; meta is added first
     * so it sits above the description.
     */
    public DetailsInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        meta = new TextView(context);
        description = new TextView(context);
        addView(meta);
        addView(description);
    }

    public void setData(ShowUiModel show) {
        // A duration of zero or less gives empty text, and the line below hides the view as well.
        meta.setText(show.getDuration() > 0
                ? Utils.formatDuration(show.getDuration(), SSApplication.getAppComponent(getContext()).resourceProvider()) : "");
        meta.setVisibility(show.getDuration() > 0 ? VISIBLE : GONE);
        description.setText(Utils.formatDescription(show.getDescription()));
    }

    public void setData(SeriesUiModel series) {
        // Shows only the bare count, e.g. three seasons give "3".
        meta.setText(String.valueOf(series.getSeasons().size()));
        meta.setVisibility(series.getSeasons().isEmpty() ? GONE : VISIBLE);
        // A null or empty description becomes an empty string.
        description.setText(TextUtils.isEmpty(series.getDescription()) ? "" : series.getDescription());
    }

    public TextView getDescriptionView() {
        return description;
    }
}
