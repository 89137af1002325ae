/*
 * Gives typed access to the views of the fragment_mobile_livetv layout: lists for channels,
 * genres, archive dates and a short programme guide; two player views, one of them inside a
 * fullscreen container; buffering and progress bars; and a swipe-to-refresh wrapper. Both inflate
 * overloads inflate the layout and hand its root to bind. bind resolves fourteen ids below the
 * root in a fixed order and throws on the first one it cannot find. Only a fully resolved set
 * reaches the private constructor, so every public field of a returned binding refers to a view.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.zalvilin.R;

public final class FragmentMobileLivetvBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. Unlike other fields it is not searched for by id;
   * bind casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView archiveDateList;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final TextView channelsCountView;

  @NonNull
  public final ImageView enterFullscreen;

  @NonNull
  public final ProgressBar fsBuffering;

  @NonNull
  public final FrameLayout fullscreenContainer;

  /**
   * This view and playerView are separate fields looked up by different ids. bind requires both to
   * exist below the root.
   */
  @NonNull
  public final StyledPlayerView fullscreenPlayerView;

  @NonNull
  public final RecyclerView genreList;

  @NonNull
  public final TextView genreNameView;

  @NonNull
  public final CardView playerContainer;

  @NonNull
  public final ProgressBar playerProgress;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final RecyclerView shortEpgList;

  /**
   * Looked up like any other view. It is expected to sit below the root, not to be the root, since
   * findChildViewById never matches the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout shortEpgRefresh;

  /**
   * Private, so only bind calls it, and only after every lookup has succeeded.
   */
  private FragmentMobileLivetvBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView archiveDateList, @NonNull RecyclerView channelList,
      @NonNull TextView channelsCountView, @NonNull ImageView enterFullscreen,
      @NonNull ProgressBar fsBuffering, @NonNull FrameLayout fullscreenContainer,
      @NonNull StyledPlayerView fullscreenPlayerView, @NonNull RecyclerView genreList,
      @NonNull TextView genreNameView, @NonNull CardView playerContainer,
      @NonNull ProgressBar playerProgress, @NonNull StyledPlayerView playerView,
      @NonNull RecyclerView shortEpgList, @NonNull SwipeRefreshLayout shortEpgRefresh) {
    this.rootView = rootView;
    this.archiveDateList = archiveDateList;
    this.channelList = channelList;
    this.channelsCountView = channelsCountView;
    this.enterFullscreen = enterFullscreen;
    this.fsBuffering = fsBuffering;
    this.fullscreenContainer = fullscreenContainer;
    this.fullscreenPlayerView = fullscreenPlayerView;
    this.genreList = genreList;
    this.genreNameView = genreNameView;
    this.playerContainer = playerContainer;
    this.playerProgress = playerProgress;
    this.playerView = playerView;
    this.shortEpgList = shortEpgList;
    this.shortEpgRefresh = shortEpgRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileLivetvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileLivetvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the view layout params from parent without adding it.
    // The add below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mobile_livetv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileLivetvBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Lookups run in field order. For example, if fs_buffering is absent, the first four lookups
    // succeed, the fifth returns null, and the exception names fs_buffering. If the root is not a
    // ViewGroup, the first lookup already fails and names archive_date_list.
    missingId: {
      id = R.id.archive_date_list;
      RecyclerView archiveDateList = ViewBindings.findChildViewById(rootView, id);
      if (archiveDateList == null) {
        break missingId;
      }

      id = R.id.channel_list;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.channels_count_view;
      TextView channelsCountView = ViewBindings.findChildViewById(rootView, id);
      if (channelsCountView == null) {
        break missingId;
      }

      id = R.id.enter_fullscreen;
      ImageView enterFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (enterFullscreen == null) {
        break missingId;
      }

      id = R.id.fs_buffering;
      ProgressBar fsBuffering = ViewBindings.findChildViewById(rootView, id);
      if (fsBuffering == null) {
        break missingId;
      }

      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_player_view;
      StyledPlayerView fullscreenPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayerView == null) {
        break missingId;
      }

      id = R.id.genre_list;
      RecyclerView genreList = ViewBindings.findChildViewById(rootView, id);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_name_view;
      TextView genreNameView = ViewBindings.findChildViewById(rootView, id);
      if (genreNameView == null) {
        break missingId;
      }

      id = R.id.player_container;
      CardView playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_progress;
      ProgressBar playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.player_view;
      // A view with this id that is not a StyledPlayerView fails the unchecked generic cast on
      // assignment with ClassCastException, not the missing-view exception.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.short_epg_list;
      RecyclerView shortEpgList = ViewBindings.findChildViewById(rootView, id);
      if (shortEpgList == null) {
        break missingId;
      }

      id = R.id.short_epg_refresh;
      SwipeRefreshLayout shortEpgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (shortEpgRefresh == null) {
        break missingId;
      }

      // The root is cast only here, after all fourteen lookups. A root that is not a FrameLayout
      // therefore fails with ClassCastException only when every child view was found.
      return new FragmentMobileLivetvBinding((FrameLayout) rootView, archiveDateList, channelList,
          channelsCountView, enterFullscreen, fsBuffering, fullscreenContainer,
          fullscreenPlayerView, genreList, genreNameView, playerContainer, playerProgress,
          playerView, shortEpgList, shortEpgRefresh);
    }
    // id still holds the value that failed, because each step sets it before its lookup. The
    // message shows its "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
