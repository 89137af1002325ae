/*
 * Gives typed access to the views of the cell_market_single layout, whose root is a
 * ConstraintLayout. inflate builds the layout and hands the root to bind, which looks up fourteen
 * required children by id, one after another. The first lookup that returns null ends the process
 * with a NullPointerException carrying that view's resource name. The root is not itself a bound
 * child here, so the card is a separate view under the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.views.DownloadImageView;
import com.google.android.material.imageview.ShapeableImageView;

public final class CellMarketSingleBinding implements ViewBinding {
  /**
   * The layout root, a ConstraintLayout; no id lookup reaches it, and bind casts it only after
   * every child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowItem;

  /**
   * Found under the root by R.id.cardView, so here it is a different view from getRoot().
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentDesc;

  /**
   * Typed ConstraintLayout, so the view under R.id.content_video in this layout must be one, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout contentVideo;

  @NonNull
  public final DownloadImageView indicator;

  @NonNull
  public final ShapeableImageView ivBackground;

  @NonNull
  public final ImageView ivLogoChannel;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ProgressBar ivTimeline;

  @NonNull
  public final TextView marketCtaBtn;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all fourteen views were
   * found.
   */
  private CellMarketSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowItem, @NonNull CardView cardView, @NonNull LinearLayout contentDesc,
      @NonNull ConstraintLayout contentVideo, @NonNull DownloadImageView indicator,
      @NonNull ShapeableImageView ivBackground, @NonNull ImageView ivLogoChannel,
      @NonNull ImageView ivPlay, @NonNull ProgressBar ivTimeline, @NonNull TextView marketCtaBtn,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressView,
      @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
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
    this.marketCtaBtn = marketCtaBtn;
    this.progress = progress;
    this.progressView = progressView;
    this.tvDuration = tvDuration;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root stays detached and gets no layout params from a parent.
   */
  @NonNull
  public static CellMarketSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static CellMarketSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes LayoutInflater return the layout root itself, which bind requires, and
    // leaves attaching to the addView step below.
    View root = inflater.inflate(R.layout.cell_market_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in a fixed order, and the id of the current check is stored before each lookup. A
   * failure can therefore report exactly one view, the first one missing.
   */
  @NonNull
  public static CellMarketSingleBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A break from anywhere inside lands after the block with id still holding the failed lookup's
    // id. For example, if only tvTitle is absent, the first thirteen checks pass and the error
    // names R.id.tv_title.
    missingId: {
      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // This check sits second, so when both arrowItem and cardView are missing only arrowItem is
      // reported.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentDesc;
      LinearLayout contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.content_video;
      ConstraintLayout contentVideo = ViewBindings.findChildViewById(rootView, id);
      if (contentVideo == null) {
        break missingId;
      }

      id = R.id.indicator;
      DownloadImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.market_cta_btn;
      TextView marketCtaBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketCtaBtn == null) {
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

      // The cast to ConstraintLayout happens only here, so a root of another type with all
      // children present throws ClassCastException instead of the missing-view error.
      return new CellMarketSingleBinding((ConstraintLayout) rootView, arrowItem, cardView,
          contentDesc, contentVideo, indicator, ivBackground, ivLogoChannel, ivPlay, ivTimeline,
          marketCtaBtn, progress, progressView, tvDuration, tvTitle);
    }
    // Converts the numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
