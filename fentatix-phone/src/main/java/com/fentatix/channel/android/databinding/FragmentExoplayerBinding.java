/*
 * Binds the fragment_exoplayer layout to a holder with a RelativeLayout root, an ExoPlayer
 * PlayerView, a loader container, a progress bar, a sound icon, a VerticalSeekBar with its layout,
 * and text and image views named for DRM information. inflate produces the view tree and delegates
 * to bind. bind resolves ten children in the order of the fields, stops at the first missing id
 * and raises an error naming it. exoPlayerLayout is not a lookup: it is the root cast to
 * RelativeLayout, the same object getRoot returns.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

public final class FragmentExoplayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView drmInfo1Tv;

  @NonNull
  public final TextView drmInfo2Tv;

  @NonNull
  public final ImageView drmInfoIv;

  @NonNull
  public final ConstraintLayout drmLockLayout;

  /**
   * Alias of rootView, filled by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout exoPlayerLayout;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final AppCompatImageView icSound;

  @NonNull
  public final RelativeLayout loaderViewContent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout seekVolumeLayout;

  @NonNull
  public final VerticalSeekBar volumeSeekbar;

  private FragmentExoplayerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView drmInfo1Tv, @NonNull TextView drmInfo2Tv, @NonNull ImageView drmInfoIv,
      @NonNull ConstraintLayout drmLockLayout, @NonNull RelativeLayout exoPlayerLayout,
      @NonNull PlayerView exoPlayerView, @NonNull AppCompatImageView icSound,
      @NonNull RelativeLayout loaderViewContent, @NonNull ProgressBar progress,
      @NonNull RelativeLayout seekVolumeLayout, @NonNull VerticalSeekBar volumeSeekbar) {
    this.rootView = rootView;
    this.drmInfo1Tv = drmInfo1Tv;
    this.drmInfo2Tv = drmInfo2Tv;
    this.drmInfoIv = drmInfoIv;
    this.drmLockLayout = drmLockLayout;
    this.exoPlayerLayout = exoPlayerLayout;
    this.exoPlayerView = exoPlayerView;
    this.icSound = icSound;
    this.loaderViewContent = loaderViewContent;
    this.progress = progress;
    this.seekVolumeLayout = seekVolumeLayout;
    this.volumeSeekbar = volumeSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is separate so that root is the
    // layout itself, and it requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_exoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExoplayerBinding bind(@NonNull View rootView) {
    // Each step stores its id before searching, so a break carries the id of the view that was not
    // found into the message code below.
    int id;
    missingId: {
      id = R.id.drm_info_1_tv;
      // findChildViewById is generic, so the target type comes from the variable. A view with this
      // id but another class fails with ClassCastException at the assignment instead of returning
      // null.
      TextView drmInfo1Tv = ViewBindings.findChildViewById(rootView, id);
      if (drmInfo1Tv == null) {
        break missingId;
      }

      id = R.id.drm_info_2_tv;
      TextView drmInfo2Tv = ViewBindings.findChildViewById(rootView, id);
      if (drmInfo2Tv == null) {
        break missingId;
      }

      id = R.id.drm_info_iv;
      ImageView drmInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (drmInfoIv == null) {
        break missingId;
      }

      id = R.id.drm_lock_layout;
      ConstraintLayout drmLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (drmLockLayout == null) {
        break missingId;
      }

      // Placed between lookups without touching id. The cast throws if the root is not a
      // RelativeLayout, before the remaining children are checked.
      RelativeLayout exoPlayerLayout = (RelativeLayout) rootView;

      id = R.id.exo_player_view;
      PlayerView exoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerView == null) {
        break missingId;
      }

      id = R.id.icSound;
      AppCompatImageView icSound = ViewBindings.findChildViewById(rootView, id);
      if (icSound == null) {
        break missingId;
      }

      id = R.id.loader_view_content;
      RelativeLayout loaderViewContent = ViewBindings.findChildViewById(rootView, id);
      if (loaderViewContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.seek_volume_layout;
      RelativeLayout seekVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekVolumeLayout == null) {
        break missingId;
      }

      id = R.id.volume_seekbar;
      // The third-party VerticalSeekBar is found with the same generic lookup as the platform
      // views, so its class must match for the assignment to succeed.
      VerticalSeekBar volumeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekbar == null) {
        break missingId;
      }

      return new FragmentExoplayerBinding((RelativeLayout) rootView, drmInfo1Tv, drmInfo2Tv,
          drmInfoIv, drmLockLayout, exoPlayerLayout, exoPlayerView, icSound, loaderViewContent,
          progress, seekVolumeLayout, volumeSeekbar);
    }
    // getResourceName gives the id's resource name. The exception type is NullPointerException
    // even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
