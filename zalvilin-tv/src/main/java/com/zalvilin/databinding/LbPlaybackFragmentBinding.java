/*
 * Wraps an inflated lb_playback_fragment layout and holds typed references to its subtitle view,
 * two CustomNonOverlappingFrameLayout containers, a PlaybackStatusView and the FrameLayout root.
 * Both inflate overloads create the view tree and hand it to bind. bind looks up each required
 * view by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. Callers reach the views only through the resulting instance, whose fields are final and
 * set once by the private constructor.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.zalvilin.R;
import com.zalvilin.app.elements.CustomNonOverlappingFrameLayout;
import com.zalvilin.app.elements.PlaybackStatusView;

public final class LbPlaybackFragmentBinding implements ViewBinding {
  /**
   * Same object as playbackFragmentRoot; kept private so that getRoot exposes it under the
   * ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubtitleView leanbackSubtitles;

  @NonNull
  public final CustomNonOverlappingFrameLayout playbackControlsDock;

  @NonNull
  public final CustomNonOverlappingFrameLayout playbackFragmentBackground;

  @NonNull
  public final FrameLayout playbackFragmentRoot;

  @NonNull
  public final PlaybackStatusView playbackStatusView;

  private LbPlaybackFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull SubtitleView leanbackSubtitles,
      @NonNull CustomNonOverlappingFrameLayout playbackControlsDock,
      @NonNull CustomNonOverlappingFrameLayout playbackFragmentBackground,
      @NonNull FrameLayout playbackFragmentRoot, @NonNull PlaybackStatusView playbackStatusView) {
    this.rootView = rootView;
    this.leanbackSubtitles = leanbackSubtitles;
    this.playbackControlsDock = playbackControlsDock;
    this.playbackFragmentBackground = playbackFragmentBackground;
    this.playbackFragmentRoot = playbackFragmentRoot;
    this.playbackStatusView = playbackStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the returned view is the layout's own root rather than
    // the parent, and adds it by hand afterwards. Passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.lb_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbPlaybackFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.leanback_subtitles;
      SubtitleView leanbackSubtitles = ViewBindings.findChildViewById(rootView, id);
      if (leanbackSubtitles == null) {
        break missingId;
      }

      id = R.id.playback_controls_dock;
      CustomNonOverlappingFrameLayout playbackControlsDock = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsDock == null) {
        break missingId;
      }

      id = R.id.playback_fragment_background;
      CustomNonOverlappingFrameLayout playbackFragmentBackground = ViewBindings.findChildViewById(rootView, id);
      if (playbackFragmentBackground == null) {
        break missingId;
      }

      // The root itself is this view, so no lookup is done; a root that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout playbackFragmentRoot = (FrameLayout) rootView;

      id = R.id.playback_status_view;
      PlaybackStatusView playbackStatusView = ViewBindings.findChildViewById(rootView, id);
      if (playbackStatusView == null) {
        break missingId;
      }

      return new LbPlaybackFragmentBinding((FrameLayout) rootView, leanbackSubtitles,
          playbackControlsDock, playbackFragmentBackground, playbackFragmentRoot,
          playbackStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
