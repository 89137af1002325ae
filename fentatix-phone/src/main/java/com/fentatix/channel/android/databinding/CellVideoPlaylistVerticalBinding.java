/*
 * Binds the views of the cell_video_playlist_vertical layout to typed final fields, so callers can
 * reach each view without looking it up again. Both inflate overloads build the view tree and pass
 * its root to bind. Callers can also call bind directly on a tree inflated elsewhere. bind finds
 * each required child by id, checks that it is present and hands all of them to the private
 * constructor. The root must be a CardView, and the same object is exposed through getRoot and as
 * the cardView field. If any child is missing, binding stops with a NullPointerException that
 * names that child's resource.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.views.DownloadImageView;

public final class CellVideoPlaylistVerticalBinding implements ViewBinding {
  /**
   * Root of the bound tree; the public cardView field points to this same object, not to a
   * separate child.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowItem;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contentVideo;

  @NonNull
  public final DownloadImageView indicator;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogoChannel;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar ivTimeline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CellVideoPlaylistVerticalBinding(@NonNull CardView rootView,
      @NonNull ImageView arrowItem, @NonNull CardView cardView,
      @NonNull RelativeLayout contentVideo, @NonNull DownloadImageView indicator,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLogoChannel,
      @NonNull ImageView ivPlay, @NonNull ProgressBar ivTimeline, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressView, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrowItem = arrowItem;
    this.cardView = cardView;
    this.contentVideo = contentVideo;
    this.indicator = indicator;
    this.ivBackground = ivBackground;
    this.ivLogoChannel = ivLogoChannel;
    this.ivPlay = ivPlay;
    this.ivTimeline = ivTimeline;
    this.progress = progress;
    this.progressView = progressView;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVideoPlaylistVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container; use the three-argument
    // overload when the cell will sit inside a list or other parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoPlaylistVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and bind gets the view it expects; a given parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.cell_video_playlist_vertical, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoPlaylistVerticalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // A failed lookup breaks out of this labelled block straight to the throw, with id still
    // holding the id that was not found; for example, if iv_play is absent, id equals R.id.iv_play
    // when the break runs.
    missingId: {
      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // cardView needs no lookup because it is the root itself; the cast throws ClassCastException
      // if the layout's root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.content_video;
      RelativeLayout contentVideo = ViewBindings.findChildViewById(rootView, id);
      if (contentVideo == null) {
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

      id = R.id.iv_logo_channel;
      ImageView ivLogoChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoChannel == null) {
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

      // Reached only after all eleven child lookups have found a view.
      return new CellVideoPlaylistVerticalBinding((CardView) rootView, arrowItem, cardView,
          contentVideo, indicator, ivBackground, ivLogoChannel, ivPlay, ivTimeline, progress,
          progressView, tvDuration, tvTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
