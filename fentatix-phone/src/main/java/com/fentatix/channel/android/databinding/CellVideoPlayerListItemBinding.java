/*
 * Wraps the cell_video_player_list_item layout as a set of final, typed view fields, with its
 * CardView root returned by getRoot. inflate turns the layout resource into a view tree and calls
 * bind. bind resolves each required child by id in a fixed order, and the private constructor then
 * stores the results. The fields are the same as in the player cell binding, but they are resolved
 * from this layout's own tree. A missing child stops the search, and the exception names its id
 * instead of returning a partly filled binding.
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

public final class CellVideoPlayerListItemBinding implements ViewBinding {
  /**
   * Shares its object with cardView, because bind casts the root once for each of the two fields.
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
   * Only bind calls this, after confirming that all fourteen arguments point at real views.
   */
  private CellVideoPlayerListItemBinding(@NonNull CardView rootView, @NonNull ImageView arrowItem,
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
   * Inflates without a container, so the root is left detached and has no parent-derived layout
   * parameters.
   */
  @NonNull
  public static CellVideoPlayerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoPlayerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for its layout parameters only. Attaching is deferred to the explicit
    // check that follows.
    View root = inflater.inflate(R.layout.cell_video_player_list_item, parent, false);
    // attachToParent true with a null parent throws at addView, so those two arguments have to
    // agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children against rootView alone. The layout that produced the tree must declare
   * every id used below.
   */
  @NonNull
  public static CellVideoPlayerListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this label jumps past the return to the lines that turn id into a readable
    // name.
    missingId: {
      id = R.id.arrowItem;
      // The declared variable type sets the cast, so an id that points to a different widget class
      // throws ClassCastException.
      ImageView arrowItem = ViewBindings.findChildViewById(rootView, id);
      if (arrowItem == null) {
        break missingId;
      }

      // The root must be a CardView. This cast is the only check of the root's type, and it comes
      // after the arrowItem lookup.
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

      // This ProgressBar is distinct from ivTimeline above, and a layout lacking either one fails
      // the bind.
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

      // Reached only when all twelve children were found. The root is passed both as the private
      // root and as cardView.
      return new CellVideoPlayerListItemBinding((CardView) rootView, arrowItem, cardView, cellRoot,
          indicator, ivBackground, ivLocked, ivPlay, ivTimeline, progress, progressView, timeline,
          tvDuration, tvTitle);
    }
    // Turns the numeric id of the failed lookup into its qualified resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
