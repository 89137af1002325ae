/*
 * Maps the cell_video_playlist_big layout onto typed fields, so code can reach its CardView root
 * and twelve required children directly. inflate creates the tree from the layout resource and
 * passes the root to bind. bind searches for each child by id in a fixed order and stops at the
 * first one that is absent. When every child is found, bind builds the binding through the private
 * constructor. Otherwise it throws with the missing id's resource name, so no binding ever holds a
 * null view.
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

public final class CellVideoPlaylistBigBinding implements ViewBinding {
  /**
   * Refers to the same root object as cardView; both are set from the one view that bind casts to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowItem;

  @NonNull
  public final CardView cardView;

  /**
   * Unlike the other cell bindings, this layout adds two RelativeLayout containers, found by the
   * ids contentDesc and content_video.
   */
  @NonNull
  public final RelativeLayout contentDesc;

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
   * Private constructor. bind checks each argument is non-null before it gets here.
   */
  private CellVideoPlaylistBigBinding(@NonNull CardView rootView, @NonNull ImageView arrowItem,
      @NonNull CardView cardView, @NonNull RelativeLayout contentDesc,
      @NonNull RelativeLayout contentVideo, @NonNull DownloadImageView indicator,
      @NonNull ImageView ivBackground, @NonNull ImageView ivLogoChannel, @NonNull ImageView ivPlay,
      @NonNull ProgressBar ivTimeline, @NonNull ProgressBar progress,
      @NonNull RelativeLayout progressView, @NonNull TextView tvDuration,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrowItem = arrowItem;
    this.cardView = cardView;
    this.contentDesc = contentDesc;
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

  /**
   * Equivalent to inflating with no parent and no attach, so the caller decides where the root
   * goes.
   */
  @NonNull
  public static CellVideoPlaylistBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoPlaylistBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so that the parent contributes only layout parameters; the next
    // check adds the view when requested.
    View root = inflater.inflate(R.layout.cell_video_playlist_big, parent, false);
    // The attach path calls addView on parent directly, so a null parent must come with
    // attachToParent set to false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written below, and that order decides which id is reported when more
   * than one is missing.
   */
  @NonNull
  public static CellVideoPlaylistBigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips construction, and id then names the lookup that returned
    // null.
    missingId: {
      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // The root has to be a CardView. This cast would throw ClassCastException, but only after
      // arrowItem has been found.
      CardView cardView = (CardView) rootView;

      id = R.id.contentDesc;
      RelativeLayout contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      // The Java field is contentVideo, but its id is content_video, so a layout change has to
      // keep that underscore id.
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

      // Reached only when all twelve lookups succeeded. The root appears twice, as the private
      // root and as the public cardView.
      return new CellVideoPlaylistBigBinding((CardView) rootView, arrowItem, cardView, contentDesc,
          contentVideo, indicator, ivBackground, ivLogoChannel, ivPlay, ivTimeline, progress,
          progressView, tvDuration, tvTitle);
    }
    // For a missing contentDesc, this yields a qualified name ending in id/contentDesc, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
