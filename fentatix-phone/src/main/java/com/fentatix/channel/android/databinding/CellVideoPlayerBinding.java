/*
 * Holds typed references to the children of the cell_video_player layout, with a CardView as the
 * root. The inflate overloads create the tree from the layout resource and then delegate to bind.
 * bind works on any existing root: it finds twelve required descendants by id, stores them in
 * final fields and returns the new binding. The first child that cannot be found ends the search
 * and raises an exception that carries that child's resource name.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.views.DownloadImageView;

public final class CellVideoPlayerBinding implements ViewBinding {
  /**
   * Also exposed as cardView; both fields refer to the one root view that bind receives.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowItem;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout cellRoot;

  @NonNull
  public final DownloadImageView indicator;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLocked;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar ivTimeline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final ProgressBar timeline;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Callers cannot use this directly; bind supplies each argument only after its lookup returned a
   * non-null view.
   */
  private CellVideoPlayerBinding(@NonNull CardView rootView, @NonNull ImageView arrowItem,
      @NonNull CardView cardView, @NonNull LinearLayout cellRoot,
      @NonNull DownloadImageView indicator, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLocked, @NonNull ImageView ivPlay, @NonNull ProgressBar ivTimeline,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressView,
      @NonNull ProgressBar timeline, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrowItem = arrowItem;
    this.cardView = cardView;
    this.cellRoot = cellRoot;
    this.indicator = indicator;
    this.ivBackground = ivBackground;
    this.ivLocked = ivLocked;
    this.ivPlay = ivPlay;
    this.ivTimeline = ivTimeline;
    this.progress = progress;
    this.progressView = progressView;
    this.timeline = timeline;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an inflate with no parent and no attach, for a caller that places the root
   * itself.
   */
  @NonNull
  public static CellVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.cell_video_player, parent, false);
    // A true flag with a null parent fails at addView, so callers that want attaching must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root with the expected children can be bound, whether it came from inflate or from another
   * inflation path.
   */
  @NonNull
  public static CellVideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves this block early. Only the first missing id is reported, even when
    // several are absent.
    missingId: {
      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // The cast depends on the layout root being a CardView. If it is not, ClassCastException is
      // thrown here, after arrowItem has passed its check.
      CardView cardView = (CardView) rootView;

      id = R.id.cellRoot;
      LinearLayout cellRoot = ViewBindings.findChildViewById(rootView, id);
      if (cellRoot == null) {
        break missingId;
      }

      id = R.id.indicator;
      DownloadImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_locked;
      ImageView ivLocked = ViewBindings.findChildViewById(rootView, id);
      if (ivLocked == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_timeline;
      ProgressBar ivTimeline = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // timeline and iv_timeline are separate ids, and both ProgressBars must exist for the bind
      // to succeed.
      id = R.id.timeline;
      ProgressBar timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The same root fills both the private root
      // and cardView.
      return new CellVideoPlayerBinding((CardView) rootView, arrowItem, cardView, cellRoot,
          indicator, ivBackground, ivLocked, ivPlay, ivTimeline, progress, progressView, timeline,
          tvDuration, tvTitle);
    }
    // For example, if iv_play were absent, this would give the full resource name ending in
    // id/iv_play, which the exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
