/*
 * Binds the views of the cell_video_offline layout into one object, so callers reach each child
 * through a typed field instead of searching by id. Both inflate overloads build the view tree and
 * pass its root to bind. bind can also take a tree that was inflated elsewhere. It looks up every
 * required child under the root, casts each one to its declared type and hands them all to the
 * private constructor. If any required child is absent, no binding is made and bind throws an
 * exception that names the first id it could not find.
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

public final class CellVideoOfflineBinding implements ViewBinding {
  /**
   * This is the same object as cardView, because bind casts the one root view to CardView for both
   * fields.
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
  public final ImageView ivLogoChannel;

  @NonNull
  public final ProgressBar ivTimeline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private CellVideoOfflineBinding(@NonNull CardView rootView, @NonNull ImageView arrowItem,
      @NonNull CardView cardView, @NonNull LinearLayout cellRoot,
      @NonNull DownloadImageView indicator, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLogoChannel, @NonNull ProgressBar ivTimeline,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressView,
      @NonNull TextView tvDuration, @NonNull TextView tvRemaining, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.arrowItem = arrowItem;
    this.cardView = cardView;
    this.cellRoot = cellRoot;
    this.indicator = indicator;
    this.ivBackground = ivBackground;
    this.ivLogoChannel = ivLogoChannel;
    this.ivTimeline = ivTimeline;
    this.progress = progress;
    this.progressView = progressView;
    this.tvDuration = tvDuration;
    this.tvRemaining = tvRemaining;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static CellVideoOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but forcing attach to false lets the inflater give the root the parent's
    // layout parameters without adding it yet.
    View root = inflater.inflate(R.layout.cell_video_offline, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing. Each
   * successful call builds a new binding object.
   */
  @NonNull
  public static CellVideoOfflineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.arrowItem;
      // The found view is cast to this variable's type. A child with this id but a different
      // widget class therefore throws ClassCastException, not the missing-view error.
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // The root itself must be a CardView, or this cast throws ClassCastException. It runs only
      // after arrowItem was found, so a missing arrowItem is reported first.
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

      id = R.id.iv_logo_channel;
      ImageView ivLogoChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoChannel == null) {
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

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is passed twice, once as the
      // private root and once as the public cardView.
      return new CellVideoOfflineBinding((CardView) rootView, arrowItem, cardView, cellRoot,
          indicator, ivBackground, ivLogoChannel, ivTimeline, progress, progressView, tvDuration,
          tvRemaining, tvTitle);
    }
    // getResourceName gives the qualified name of the id, in the form package:type/entry, so the
    // message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
