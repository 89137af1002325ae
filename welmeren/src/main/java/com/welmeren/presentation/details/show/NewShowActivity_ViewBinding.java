/*
 * Finds each of the show screen activity's views in a source view by id and stores it in the
 * matching field, then clears all those fields on unbind. The constructor does every lookup at
 * once, so a layout missing any id, or holding a view of another class, makes binding throw with
 * the quoted field name in the message. After unbind() the binding is spent: target is nulled
 * first, so any further call throws. Most ids come from this app's R class, while dateTimeVenue,
 * progressBar and tabLayout resolve through com.zalvilin.R.
 */
package com.welmeren.presentation.details.show;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.daasuu.ahp.AnimateHorizontalProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmeren.R;

/**
 * Binds NewShowActivity's views and handlers (ButterKnife's generated form). Every view is required.
 */
public class NewShowActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the bindings were already cleared.
   */
  private NewShowActivity target;

  public NewShowActivity_ViewBinding(final NewShowActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view found is not of the class
    // given; the quoted string only names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.series_header_image, "field 'headerImage'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'playButton'", ImageView.class);
    target.subscribeButton = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'subscribeButton'", Button.class);
    target.alternativeLoginButton = Utils.findRequiredViewAsType(source, R.id.text_view_login, "field 'alternativeLoginButton'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'loginButton'", Button.class);
    target.showDuration = Utils.findRequiredViewAsType(source, R.id.show_duration, "field 'showDuration'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.series_title_tv, "field 'titleTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.collapsible_description_tv, "field 'expandableTextView'", TextView.class);
    target.addToWatchListTv = Utils.findRequiredViewAsType(source, R.id.add_to_watchlist_tv, "field 'addToWatchListTv'", TextView.class);
    target.resumePlayProgress = Utils.findRequiredViewAsType(source, R.id.resume_progress_bar, "field 'resumePlayProgress'", AnimateHorizontalProgressBar.class);
    target.seriesGridRecycler = Utils.findRequiredViewAsType(source, R.id.show_grid_list_recycler, "field 'seriesGridRecycler'", RecyclerView.class);
    target.watchlistProgress = Utils.findRequiredViewAsType(source, R.id.watchlist_progress, "field 'watchlistProgress'", ProgressBar.class);
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
    // This id resolves through com.zalvilin.R rather than this app's R, as do progressBar and
    // tabLayout below, so the inflated layout must carry views with those ids.
    target.dateTimeVenue = Utils.findRequiredViewAsType(source, com.zalvilin.R.id.date_time_venue, "field 'dateTimeVenue'", TextView.class);
    target.downloadStatusText = Utils.findRequiredViewAsType(source, R.id.download_status_text, "field 'downloadStatusText'", TextView.class);
    target.animatedTick = Utils.findRequiredViewAsType(source, R.id.animatedTick, "field 'animatedTick'", ImageView.class);
    // Looked up without a class, so this field takes whatever view has the id, with no type check;
    // progressBar and contentNotAvailableView work the same way.
    target.contentBlockBanner = Utils.findRequiredView(source, R.id.content_block_banner, "field 'contentBlockBanner'");
    target.contentBlockText = Utils.findRequiredViewAsType(source, R.id.content_block_text, "field 'contentBlockText'", TextView.class);
    target.downloadIcon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'downloadIcon'", ProgressBar.class);
    target.progressBar = Utils.findRequiredView(source, com.zalvilin.R.id.progressBar, "field 'progressBar'");
    target.tabLayout = Utils.findRequiredViewAsType(source, com.zalvilin.R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.contentNotAvailableView = Utils.findRequiredView(source, R.id.content_not_available_layout, "field 'contentNotAvailableView'");
    target.contentNotAvailableText = Utils.findRequiredViewAsType(source, R.id.content_not_available_tv, "field 'contentNotAvailableText'", TextView.class);
  }

  @Override
  public void unbind() {
    NewShowActivity target = this.target;
    // A second unbind() fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches every later call.
    this.target = null;

    // Dropping each reference lets the views be garbage-collected even while the activity object
    // is still reachable.
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.headerImage = null;
    target.playButton = null;
    target.subscribeButton = null;
    target.alternativeLoginButton = null;
    target.loginButton = null;
    target.showDuration = null;
    target.titleTv = null;
    target.dateTv = null;
    target.expandableTextView = null;
    target.addToWatchListTv = null;
    target.resumePlayProgress = null;
    target.seriesGridRecycler = null;
    target.watchlistProgress = null;
    target.subtitleTv = null;
    target.dateTimeVenue = null;
    target.downloadStatusText = null;
    target.animatedTick = null;
    target.contentBlockBanner = null;
    target.contentBlockText = null;
    target.downloadIcon = null;
    target.progressBar = null;
    target.tabLayout = null;
    target.contentNotAvailableView = null;
    target.contentNotAvailableText = null;

  }
}
