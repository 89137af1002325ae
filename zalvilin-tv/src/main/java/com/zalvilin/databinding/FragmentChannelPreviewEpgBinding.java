/*
 * Gives typed access to the nineteen views of the fragment_channel_preview_epg layout: grids for
 * dates, channels and the programme guide, the detailed programme panel, loading and progress
 * bars, the playback surface with subtitles, and a status view. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up each required id below the root in a fixed order
 * and stops at the first one it cannot find, throwing an exception that names that id. A binding
 * is built only when every lookup succeeds, so no partly filled instance ever exists.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.zalvilin.R;
import com.zalvilin.app.elements.PlaybackStatusView;

public final class FragmentChannelPreviewEpgBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. It is also stored as liveTvPlaybackRoot,
   * so both fields refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalGridView archiveDateList;

  @NonNull
  public final TextView channelsCountView;

  @NonNull
  public final ProgressBar dataLoadingIndicator;

  @NonNull
  public final TextView detailedEpgDescription;

  @NonNull
  public final TextView detailedEpgDuration;

  @NonNull
  public final TextView detailedEpgEndTime;

  @NonNull
  public final ProgressBar detailedEpgProgressBar;

  @NonNull
  public final LinearLayout detailedEpgRoot;

  @NonNull
  public final TextView detailedEpgStartTime;

  @NonNull
  public final TextView detailedEpgTitle;

  @NonNull
  public final VerticalGridView epgList;

  @NonNull
  public final TextView genreNameView;

  @NonNull
  public final SubtitleView leanbackSubtitles;

  @NonNull
  public final VerticalGridView liveTvChannelList;

  @NonNull
  public final LinearLayout liveTvEpgPreviewRoot;

  @NonNull
  public final SurfaceView liveTvPlaybackPreview;

  /**
   * Never looked up by id. bind takes the root itself, because ViewBindings.findChildViewById
   * cannot return the root view.
   */
  @NonNull
  public final FrameLayout liveTvPlaybackRoot;

  /**
   * The view type is defined in the app. bind only checks that a view with this id exists below
   * the root and is of this class.
   */
  @NonNull
  public final PlaybackStatusView playbackStatusView;

  /**
   * Private, so bind is the only way in. Every argument has already passed its null check by the
   * time it arrives here.
   */
  private FragmentChannelPreviewEpgBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalGridView archiveDateList, @NonNull TextView channelsCountView,
      @NonNull ProgressBar dataLoadingIndicator, @NonNull TextView detailedEpgDescription,
      @NonNull TextView detailedEpgDuration, @NonNull TextView detailedEpgEndTime,
      @NonNull ProgressBar detailedEpgProgressBar, @NonNull LinearLayout detailedEpgRoot,
      @NonNull TextView detailedEpgStartTime, @NonNull TextView detailedEpgTitle,
      @NonNull VerticalGridView epgList, @NonNull TextView genreNameView,
      @NonNull SubtitleView leanbackSubtitles, @NonNull VerticalGridView liveTvChannelList,
      @NonNull LinearLayout liveTvEpgPreviewRoot, @NonNull SurfaceView liveTvPlaybackPreview,
      @NonNull FrameLayout liveTvPlaybackRoot, @NonNull PlaybackStatusView playbackStatusView) {
    this.rootView = rootView;
    this.archiveDateList = archiveDateList;
    this.channelsCountView = channelsCountView;
    this.dataLoadingIndicator = dataLoadingIndicator;
    this.detailedEpgDescription = detailedEpgDescription;
    this.detailedEpgDuration = detailedEpgDuration;
    this.detailedEpgEndTime = detailedEpgEndTime;
    this.detailedEpgProgressBar = detailedEpgProgressBar;
    this.detailedEpgRoot = detailedEpgRoot;
    this.detailedEpgStartTime = detailedEpgStartTime;
    this.detailedEpgTitle = detailedEpgTitle;
    this.epgList = epgList;
    this.genreNameView = genreNameView;
    this.leanbackSubtitles = leanbackSubtitles;
    this.liveTvChannelList = liveTvChannelList;
    this.liveTvEpgPreviewRoot = liveTvEpgPreviewRoot;
    this.liveTvPlaybackPreview = liveTvPlaybackPreview;
    this.liveTvPlaybackRoot = liveTvPlaybackRoot;
    this.playbackStatusView = playbackStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPreviewEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPreviewEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, but the view is added by hand. attachToParent true
    // therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_channel_preview_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPreviewEpgBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Ids are tried in field order. For example, if only detailed_epg_root is absent, the seven
    // lookups from archive_date_list to detailed_epg_progress_bar succeed, the eighth returns
    // null, and the exception names detailed_epg_root. No later id is checked.
    missingId: {
      id = R.id.archive_date_list;
      // findChildViewById returns its generic type unchecked. If a view with this id has another
      // class, the cast on assignment throws ClassCastException rather than the missing-view
      // exception.
      VerticalGridView archiveDateList = ViewBindings.findChildViewById(rootView, id);
      if (archiveDateList == null) {
        break missingId;
      }

      id = R.id.channels_count_view;
      TextView channelsCountView = ViewBindings.findChildViewById(rootView, id);
      if (channelsCountView == null) {
        break missingId;
      }

      id = R.id.data_loading_indicator;
      ProgressBar dataLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dataLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.detailed_epg_description;
      TextView detailedEpgDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgDescription == null) {
        break missingId;
      }

      id = R.id.detailed_epg_duration;
      TextView detailedEpgDuration = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgDuration == null) {
        break missingId;
      }

      id = R.id.detailed_epg_end_time;
      TextView detailedEpgEndTime = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgEndTime == null) {
        break missingId;
      }

      id = R.id.detailed_epg_progress_bar;
      ProgressBar detailedEpgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgProgressBar == null) {
        break missingId;
      }

      id = R.id.detailed_epg_root;
      LinearLayout detailedEpgRoot = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgRoot == null) {
        break missingId;
      }

      id = R.id.detailed_epg_start_time;
      TextView detailedEpgStartTime = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgStartTime == null) {
        break missingId;
      }

      id = R.id.detailed_epg_title;
      TextView detailedEpgTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailedEpgTitle == null) {
        break missingId;
      }

      id = R.id.epg_list;
      VerticalGridView epgList = ViewBindings.findChildViewById(rootView, id);
      if (epgList == null) {
        break missingId;
      }

      id = R.id.genre_name_view;
      TextView genreNameView = ViewBindings.findChildViewById(rootView, id);
      if (genreNameView == null) {
        break missingId;
      }

      id = R.id.leanback_subtitles;
      SubtitleView leanbackSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (leanbackSubtitles == null) {
        break missingId;
      }

      id = R.id.live_tv_channel_list;
      VerticalGridView liveTvChannelList = ViewBindings.findChildViewById(rootView, id);
      if (liveTvChannelList == null) {
        break missingId;
      }

      id = R.id.live_tv_epg_preview_root;
      LinearLayout liveTvEpgPreviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (liveTvEpgPreviewRoot == null) {
        break missingId;
      }

      id = R.id.live_tv_playback_preview;
      SurfaceView liveTvPlaybackPreview = ViewBindings.findChildViewById(rootView, id);
      if (liveTvPlaybackPreview == null) {
        break missingId;
      }

      // This cast runs after fourteen successful lookups. A root that is not a FrameLayout
      // therefore fails here with ClassCastException, unless some earlier id is already missing.
      FrameLayout liveTvPlaybackRoot = (FrameLayout) rootView;

      id = R.id.playback_status_view;
      PlaybackStatusView playbackStatusView = ViewBindings.findChildViewById(rootView, id);
      if (playbackStatusView == null) {
        break missingId;
      }

      // The same root object fills both rootView and liveTvPlaybackRoot.
      return new FragmentChannelPreviewEpgBinding((FrameLayout) rootView, archiveDateList,
          channelsCountView, dataLoadingIndicator, detailedEpgDescription, detailedEpgDuration,
          detailedEpgEndTime, detailedEpgProgressBar, detailedEpgRoot, detailedEpgStartTime,
          detailedEpgTitle, epgList, genreNameView, leanbackSubtitles, liveTvChannelList,
          liveTvEpgPreviewRoot, liveTvPlaybackPreview, liveTvPlaybackRoot, playbackStatusView);
    }
    // Reached only through a break, with id still holding the id that failed. getResourceName
    // turns it into the "package:id/name" text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
