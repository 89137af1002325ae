/*
 * Binds the views of the cell_video_search layout to typed final fields, so callers can reach the
 * search cell's views without looking them up again. Each inflate overload creates the tree and
 * hands its root to bind, which resolves twelve children by id in a fixed order and then builds
 * the instance. The root has to be a CardView and is shared by getRoot and the cardView field. If
 * a child is absent, bind throws a NullPointerException naming it instead of returning a partial
 * binding.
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

public final class CellVideoSearchBinding implements ViewBinding {
  /**
   * The tree's root; cardView refers to this same object.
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
   * Private, so only bind can create an instance, and only once every view has been found.
   */
  private CellVideoSearchBinding(@NonNull CardView rootView, @NonNull ImageView arrowItem,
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

  @NonNull
  public static CellVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters; prefer the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when a parent is given; the
    // parent only shapes its layout parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.cell_video_search, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent fails here, so callers must supply
      // a parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Each failed check breaks out of this block to the throw below while id still names the view
    // that failed; if cellRoot is missing, for example, the message reports R.id.cellRoot's name.
    missingId: {
      id = R.id.arrowItem;
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so the layout's top element must be a
      // CardView or this cast throws ClassCastException.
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

      // timeline and iv_timeline are two separate ProgressBar lookups, and both must be present.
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

      // Reached only when all twelve lookups returned a view.
      return new CellVideoSearchBinding((CardView) rootView, arrowItem, cardView, cellRoot,
          indicator, ivBackground, ivLocked, ivPlay, ivTimeline, progress, progressView, timeline,
          tvDuration, tvTitle);
    }
    // id holds the last id tried, which is the one that failed, so the resource name in the
    // message identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
