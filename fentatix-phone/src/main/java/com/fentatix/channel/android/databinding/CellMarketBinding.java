/*
 * Gives typed access to the views of the cell_market layout, whose root is a CardView. The inflate
 * methods build the layout and pass its root to bind. bind finds thirteen required children by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find. The root
 * is kept twice, as the private rootView returned by getRoot and as the public cardView field,
 * both from the same cast, so an instance exists only when every lookup succeeded.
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

public final class CellMarketBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowItem;

  /**
   * Not found by id: bind assigns the root itself here, so cardView and getRoot() return the same
   * CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentDesc;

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
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private CellMarketBinding(@NonNull CardView rootView, @NonNull ImageView arrowItem,
      @NonNull CardView cardView, @NonNull LinearLayout contentDesc,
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
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is a separate addView
   * step. When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static CellMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the view and makes it return the layout
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.cell_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches below rootView. The
   * result is assigned to the field's declared type, so a view of another class under a matching
   * id throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static CellMarketBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Any failed check breaks out to one shared error path, and id is set before each lookup so it
    // names the view that was missing. For example, if arrowItem is found but contentDesc is not,
    // the block is left with id equal to R.id.contentDesc and no later view is checked.
    missingId: {
      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // The root needs no lookup, and this cast runs after the arrowItem check, so a missing
      // arrowItem is reported before a root of the wrong type is noticed.
      CardView cardView = (CardView) rootView;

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

      // Reached only when all thirteen lookups returned non-null.
      return new CellMarketBinding((CardView) rootView, arrowItem, cardView, contentDesc,
          contentVideo, indicator, ivBackground, ivLogoChannel, ivPlay, ivTimeline, marketCtaBtn,
          progress, progressView, tvDuration, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:type/entry, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, ending in id/contentDesc in the
    // example above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
