/*
 * Gives typed access to the cell_video layout, whose root is a CardView, through eighteen public
 * final fields. The inflate methods build the layout and hand the root to bind, which looks up
 * seventeen children by id in a fixed order. The remaining field, cardView, is the root itself.
 * Any missing child ends in a NullPointerException naming the first one not found, so an instance
 * exists only when all are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.views.DownloadImageView;

public final class CellVideoBinding implements ViewBinding {
  /**
   * The same CardView as the cardView field, returned through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView alreadySeenIv;

  @NonNull
  public final ConstraintLayout alreadySeenLayout;

  @NonNull
  public final TextView alreadySeenTv;

  @NonNull
  public final ImageView arrowItem;

  @NonNull
  public final TextView banner;

  /**
   * Taken from the root by a cast, not by an id lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Typed RelativeLayout here, while the market bindings above type their content_video as
   * ConstraintLayout. The view under this id in cell_video must match this class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout contentVideo;

  @NonNull
  public final DownloadImageView indicator;

  /**
   * A plain ImageView here, unlike the ShapeableImageView used for iv_background in the market
   * bindings.
   */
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
  public final ImageView removeIv;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every view it passes.
   */
  private CellVideoBinding(@NonNull CardView rootView, @NonNull ImageView alreadySeenIv,
      @NonNull ConstraintLayout alreadySeenLayout, @NonNull TextView alreadySeenTv,
      @NonNull ImageView arrowItem, @NonNull TextView banner, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintContainer, @NonNull RelativeLayout contentVideo,
      @NonNull DownloadImageView indicator, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLogoChannel, @NonNull ImageView ivPlay, @NonNull ProgressBar ivTimeline,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressView,
      @NonNull ImageView removeIv, @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.alreadySeenIv = alreadySeenIv;
    this.alreadySeenLayout = alreadySeenLayout;
    this.alreadySeenTv = alreadySeenTv;
    this.arrowItem = arrowItem;
    this.banner = banner;
    this.cardView = cardView;
    this.constraintContainer = constraintContainer;
    this.contentVideo = contentVideo;
    this.indicator = indicator;
    this.ivBackground = ivBackground;
    this.ivLogoChannel = ivLogoChannel;
    this.ivPlay = ivPlay;
    this.ivTimeline = ivTimeline;
    this.progress = progress;
    this.progressView = progressView;
    this.removeIv = removeIv;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and gets no layout params from a parent.
   */
  @NonNull
  public static CellVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation. When attachToParent is true it must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static CellVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, LayoutInflater returns the layout root rather than the parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.cell_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are found below rootView with ViewBindings.findChildViewById and assigned to their
   * declared types. A view of an unexpected class under a matching id throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public static CellVideoBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Every failed check breaks to the single error path below, and id is set before each lookup
    // so it names the missing view. For example, with removeIv absent and all earlier views
    // present, the block is left with id equal to R.id.remove_iv, and tv_duration and tv_title are
    // never checked.
    missingId: {
      id = R.id.already_seen_iv;
      ImageView alreadySeenIv = ViewBindings.findChildViewById(rootView, id);
      if (alreadySeenIv == null) {
        break missingId;
      }

      id = R.id.already_seen_layout;
      ConstraintLayout alreadySeenLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadySeenLayout == null) {
        break missingId;
      }

      id = R.id.already_seen_tv;
      TextView alreadySeenTv = ViewBindings.findChildViewById(rootView, id);
      if (alreadySeenTv == null) {
        break missingId;
      }

      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // This cast sits between the banner and constraint_container checks. A missing view among
      // the first five is therefore reported before a wrong root type, while a missing later view
      // is reported only after the root passed the cast.
      CardView cardView = (CardView) rootView;

      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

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

      id = R.id.remove_iv;
      ImageView removeIv = ViewBindings.findChildViewById(rootView, id);
      if (removeIv == null) {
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

      // Reached only when all seventeen lookups returned non-null. The root is cast again for the
      // constructor's rootView argument.
      return new CellVideoBinding((CardView) rootView, alreadySeenIv, alreadySeenLayout,
          alreadySeenTv, arrowItem, banner, cardView, constraintContainer, contentVideo, indicator,
          ivBackground, ivLogoChannel, ivPlay, ivTimeline, progress, progressView, removeIv,
          tvDuration, tvTitle);
    }
    // getResourceName gives the package:type/entry name of the failed id, so the message
    // identifies the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name, ending in id/remove_iv in the example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
