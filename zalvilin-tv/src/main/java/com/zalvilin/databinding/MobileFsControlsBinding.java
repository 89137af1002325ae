/*
 * Holds direct references to the named views of the mobile_fs_controls layout, so callers reach
 * each button, label, time bar and container through a field instead of repeated lookups. Both
 * inflate overloads build the view tree from R.layout.mobile_fs_controls and hand it to bind. bind
 * finds each child by ID and throws a NullPointerException naming the first one absent. Otherwise
 * it passes all twenty-four views plus the root to the private constructor. The root is cast to
 * LinearLayout, so the layout's top element must be one. Once built, the object only stores these
 * references and keeps no other state.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.zalvilin.R;

/**
 * Every public field is final and set once by the private constructor, so a binding always refers
 * to the one view tree it was bound to; working with a new tree means calling bind or inflate
 * again.
 */
public final class MobileFsControlsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton fsAudio;

  @NonNull
  public final TextView fsDescription;

  @NonNull
  public final TextView fsDuration;

  @NonNull
  public final ImageButton fsEpgDetails;

  @NonNull
  public final ImageButton fsExitFullscreen;

  @NonNull
  public final ImageButton fsFavourite;

  @NonNull
  public final ImageButton fsForward;

  @NonNull
  public final TextView fsHdBadge;

  @NonNull
  public final ImageButton fsLive;

  @NonNull
  public final ImageView fsLogo;

  @NonNull
  public final LinearLayout fsNavigation;

  @NonNull
  public final ImageButton fsNext;

  @NonNull
  public final LinearLayout fsPlaybackActions;

  @NonNull
  public final ImageButton fsPlaypause;

  @NonNull
  public final TextView fsPosition;

  @NonNull
  public final ImageButton fsPrevious;

  @NonNull
  public final ImageButton fsRestart;

  @NonNull
  public final ImageButton fsRewind;

  @NonNull
  public final TextView fsSecondDescription;

  @NonNull
  public final ImageButton fsSubtitles;

  @NonNull
  public final TextView fsTimeSeparator;

  /**
   * This is the ExoPlayer UI DefaultTimeBar, not a platform widget; if the element under
   * fs_timebar is of another type, bind fails with ClassCastException at the assignment rather
   * than with the missing-view error.
   */
  @NonNull
  public final DefaultTimeBar fsTimebar;

  @NonNull
  public final TextView fsTitle;

  @NonNull
  public final LinearLayout mediaActions;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * arguments is null.
   */
  private MobileFsControlsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton fsAudio,
      @NonNull TextView fsDescription, @NonNull TextView fsDuration,
      @NonNull ImageButton fsEpgDetails, @NonNull ImageButton fsExitFullscreen,
      @NonNull ImageButton fsFavourite, @NonNull ImageButton fsForward, @NonNull TextView fsHdBadge,
      @NonNull ImageButton fsLive, @NonNull ImageView fsLogo, @NonNull LinearLayout fsNavigation,
      @NonNull ImageButton fsNext, @NonNull LinearLayout fsPlaybackActions,
      @NonNull ImageButton fsPlaypause, @NonNull TextView fsPosition, @NonNull ImageButton fsPrevious,
      @NonNull ImageButton fsRestart, @NonNull ImageButton fsRewind,
      @NonNull TextView fsSecondDescription, @NonNull ImageButton fsSubtitles,
      @NonNull TextView fsTimeSeparator, @NonNull DefaultTimeBar fsTimebar,
      @NonNull TextView fsTitle, @NonNull LinearLayout mediaActions) {
    this.rootView = rootView;
    this.fsAudio = fsAudio;
    this.fsDescription = fsDescription;
    this.fsDuration = fsDuration;
    this.fsEpgDetails = fsEpgDetails;
    this.fsExitFullscreen = fsExitFullscreen;
    this.fsFavourite = fsFavourite;
    this.fsForward = fsForward;
    this.fsHdBadge = fsHdBadge;
    this.fsLive = fsLive;
    this.fsLogo = fsLogo;
    this.fsNavigation = fsNavigation;
    this.fsNext = fsNext;
    this.fsPlaybackActions = fsPlaybackActions;
    this.fsPlaypause = fsPlaypause;
    this.fsPosition = fsPosition;
    this.fsPrevious = fsPrevious;
    this.fsRestart = fsRestart;
    this.fsRewind = fsRewind;
    this.fsSecondDescription = fsSecondDescription;
    this.fsSubtitles = fsSubtitles;
    this.fsTimeSeparator = fsTimeSeparator;
    this.fsTimebar = fsTimebar;
    this.fsTitle = fsTitle;
    this.mediaActions = mediaActions;
  }

  /**
   * The covariant LinearLayout return type lets callers use layout methods on the root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout size attributes are not turned into LayoutParams until
   * the view is later added to some parent.
   */
  @NonNull
  public static MobileFsControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileFsControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the inflater returns the layout's own root rather
    // than the parent; a given parent still supplies LayoutParams built from the root's layout
    // attributes.
    View root = inflater.inflate(R.layout.mobile_fs_controls, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks whether or not the tree was attached above.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere, as long as rootView is the LinearLayout at the top of
   * mobile_fs_controls.
   */
  @NonNull
  public static MobileFsControlsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Each step writes id before its lookup, so leaving the block by break carries the ID of the
    // view just searched for; only the final return leaves without reaching the throw below.
    missingId: {
      id = R.id.fs_audio;
      // findChildViewById searches the views below rootView, so the root itself never matches
      // these IDs, while a match nested inside inner containers still counts.
      ImageButton fsAudio = ViewBindings.findChildViewById(rootView, id);
      if (fsAudio == null) {
        break missingId;
      }

      id = R.id.fs_description;
      TextView fsDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsDescription == null) {
        break missingId;
      }

      id = R.id.fs_duration;
      TextView fsDuration = ViewBindings.findChildViewById(rootView, id);
      if (fsDuration == null) {
        break missingId;
      }

      id = R.id.fs_epg_details;
      ImageButton fsEpgDetails = ViewBindings.findChildViewById(rootView, id);
      if (fsEpgDetails == null) {
        break missingId;
      }

      id = R.id.fs_exit_fullscreen;
      ImageButton fsExitFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fsExitFullscreen == null) {
        break missingId;
      }

      id = R.id.fs_favourite;
      ImageButton fsFavourite = ViewBindings.findChildViewById(rootView, id);
      if (fsFavourite == null) {
        break missingId;
      }

      id = R.id.fs_forward;
      ImageButton fsForward = ViewBindings.findChildViewById(rootView, id);
      if (fsForward == null) {
        break missingId;
      }

      id = R.id.fs_hd_badge;
      TextView fsHdBadge = ViewBindings.findChildViewById(rootView, id);
      if (fsHdBadge == null) {
        break missingId;
      }

      id = R.id.fs_live;
      ImageButton fsLive = ViewBindings.findChildViewById(rootView, id);
      if (fsLive == null) {
        break missingId;
      }

      id = R.id.fs_logo;
      // Example: if every view from fs_audio through fs_live is found but fs_logo is absent, id
      // holds R.id.fs_logo here, the block is left, the message ends with the fs_logo resource
      // name, and the later views are never searched.
      ImageView fsLogo = ViewBindings.findChildViewById(rootView, id);
      if (fsLogo == null) {
        break missingId;
      }

      id = R.id.fs_navigation;
      LinearLayout fsNavigation = ViewBindings.findChildViewById(rootView, id);
      if (fsNavigation == null) {
        break missingId;
      }

      id = R.id.fs_next;
      ImageButton fsNext = ViewBindings.findChildViewById(rootView, id);
      if (fsNext == null) {
        break missingId;
      }

      id = R.id.fs_playback_actions;
      LinearLayout fsPlaybackActions = ViewBindings.findChildViewById(rootView, id);
      if (fsPlaybackActions == null) {
        break missingId;
      }

      id = R.id.fs_playpause;
      ImageButton fsPlaypause = ViewBindings.findChildViewById(rootView, id);
      if (fsPlaypause == null) {
        break missingId;
      }

      id = R.id.fs_position;
      TextView fsPosition = ViewBindings.findChildViewById(rootView, id);
      if (fsPosition == null) {
        break missingId;
      }

      id = R.id.fs_previous;
      ImageButton fsPrevious = ViewBindings.findChildViewById(rootView, id);
      if (fsPrevious == null) {
        break missingId;
      }

      id = R.id.fs_restart;
      ImageButton fsRestart = ViewBindings.findChildViewById(rootView, id);
      if (fsRestart == null) {
        break missingId;
      }

      id = R.id.fs_rewind;
      ImageButton fsRewind = ViewBindings.findChildViewById(rootView, id);
      if (fsRewind == null) {
        break missingId;
      }

      id = R.id.fs_second_description;
      TextView fsSecondDescription = ViewBindings.findChildViewById(rootView, id);
      if (fsSecondDescription == null) {
        break missingId;
      }

      id = R.id.fs_subtitles;
      ImageButton fsSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (fsSubtitles == null) {
        break missingId;
      }

      id = R.id.fs_time_separator;
      TextView fsTimeSeparator = ViewBindings.findChildViewById(rootView, id);
      if (fsTimeSeparator == null) {
        break missingId;
      }

      id = R.id.fs_timebar;
      DefaultTimeBar fsTimebar = ViewBindings.findChildViewById(rootView, id);
      if (fsTimebar == null) {
        break missingId;
      }

      id = R.id.fs_title;
      TextView fsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fsTitle == null) {
        break missingId;
      }

      id = R.id.media_actions;
      LinearLayout mediaActions = ViewBindings.findChildViewById(rootView, id);
      if (mediaActions == null) {
        break missingId;
      }

      // For a tree from inflate this cast holds when the layout root is a LinearLayout; a root of
      // another type passed to bind throws ClassCastException here, after every lookup has already
      // succeeded.
      return new MobileFsControlsBinding((LinearLayout) rootView, fsAudio, fsDescription,
          fsDuration, fsEpgDetails, fsExitFullscreen, fsFavourite, fsForward, fsHdBadge, fsLive,
          fsLogo, fsNavigation, fsNext, fsPlaybackActions, fsPlaypause, fsPosition, fsPrevious,
          fsRestart, fsRewind, fsSecondDescription, fsSubtitles, fsTimeSeparator, fsTimebar,
          fsTitle, mediaActions);
    }
    // getResourceName returns the full package:type/entry form, e.g. com.zalvilin:id/fs_audio, so
    // the message names the ID as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by break, so id is the first missing view in lookup order, and the failure
    // surfaces here instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
