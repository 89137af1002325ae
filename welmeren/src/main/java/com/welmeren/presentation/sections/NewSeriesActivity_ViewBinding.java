/*
 * Looks up each of the NewSeriesActivity's views in the given source view and stores it in the
 * activity's matching field, then clears those fields again on unbind. Each binding object serves
 * one activity, and its target reference records whether the views are still bound.
 */
package com.welmeren.presentation.sections;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds NewSeriesActivity's views (ButterKnife's generated form); the activity sets its own click
 * handlers. Every view is required.
 */
public class NewSeriesActivity_ViewBinding implements Unbinder {
  private NewSeriesActivity target;

  public NewSeriesActivity_ViewBinding(final NewSeriesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the source view or the view is not of the named
    // class; the quoted text names the field in that error.
    target.seriesRecycler = Utils.findRequiredViewAsType(source, R.id.series_list_recycler, "field 'seriesRecycler'", RecyclerView.class);
    target.seriesGridRecycler = Utils.findRequiredViewAsType(source, R.id.series_grid_list_recycler, "field 'seriesGridRecycler'", RecyclerView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.series_header_image, "field 'headerImage'", ImageView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.collapsible_description_tv, "field 'expandableTextView'", TextView.class);
    target.addToWatchListTv = Utils.findRequiredViewAsType(source, R.id.add_to_watchlist_tv, "field 'addToWatchListTv'", TextView.class);
    target.watchlistProgress = Utils.findRequiredViewAsType(source, R.id.watchlist_progress, "field 'watchlistProgress'", ProgressBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.series_title_tv, "field 'titleTv'", TextView.class);
    target.seasonCountTv = Utils.findRequiredViewAsType(source, R.id.season_count_tv, "field 'seasonCountTv'", TextView.class);
    target.seasonPicker = Utils.findRequiredViewAsType(source, R.id.season_picker_button, "field 'seasonPicker'", TextView.class);
    // The tab layout and progress bar ids come from the com.zalvilin resource class, not this
    // app's R, so the inflated layout must use those ids for them.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.zalvilin.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    // Stored as a plain View, with no type check, unlike the typed lookups around it.
    target.contentPanel = Utils.findRequiredView(source, R.id.content_panel, "field 'contentPanel'");
    target.contentNotAvailableText = Utils.findRequiredViewAsType(source, R.id.content_not_available_tv, "field 'contentNotAvailableText'", TextView.class);
    target.contentNotAvailableView = Utils.findRequiredView(source, R.id.content_not_available_layout, "field 'contentNotAvailableView'");
    target.animatedTick = Utils.findRequiredViewAsType(source, R.id.animatedTick, "field 'animatedTick'", ImageView.class);
    target.progressBar = Utils.findRequiredView(source, com.zalvilin.R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    // Copies the target and nulls the field before clearing, so a second unbind throws instead of
    // touching an already released activity.
    NewSeriesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds its views
    // after unbind.
    target.seriesRecycler = null;
    target.seriesGridRecycler = null;
    target.headerImage = null;
    target.expandableTextView = null;
    target.addToWatchListTv = null;
    target.watchlistProgress = null;
    target.titleTv = null;
    target.seasonCountTv = null;
    target.seasonPicker = null;
    target.tabLayout = null;
    target.contentPanel = null;
    target.contentNotAvailableText = null;
    target.contentNotAvailableView = null;
    target.animatedTick = null;
    target.progressBar = null;

  }
}
