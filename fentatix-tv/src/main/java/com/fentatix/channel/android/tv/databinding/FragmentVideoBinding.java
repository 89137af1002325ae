/*
 * Gives typed access to the views of the fragment_video layout, whose root is a ConstraintLayout.
 * These include a cover image, title and description texts, a progress bar and two buttons. The
 * inflate overloads create the layout and pass its root to bind. bind looks up eleven child views
 * in a fixed order and creates the binding only if all are present. Otherwise it throws a
 * NullPointerException with the name of the first ID not found.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a LinearLayout, so the view with ID barrier1 must be a LinearLayout or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout barrier1;

  @NonNull
  public final AppCompatButton btnFav;

  @NonNull
  public final AppCompatButton btnPlay;

  @NonNull
  public final FrameLayout channelRowsContainer;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView logo2;

  /**
   * A ProgressBar reached through the ID pb_video_resumed_progress. Its range and value are set
   * outside this class.
   */
  @NonNull
  public final ProgressBar pbVideoResumedProgress;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Typed as the Material library's ShapeableImageView rather than a plain ImageView, so the
   * layout must use that class for this ID.
   */
  @NonNull
  public final ShapeableImageView videoCover;

  /**
   * Only bind calls this constructor, after confirming that each of the eleven views exists.
   */
  private FragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout barrier1,
      @NonNull AppCompatButton btnFav, @NonNull AppCompatButton btnPlay,
      @NonNull FrameLayout channelRowsContainer, @NonNull TextView descTv,
      @NonNull TextView durationTv, @NonNull ImageView logo2,
      @NonNull ProgressBar pbVideoResumedProgress, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv, @NonNull ShapeableImageView videoCover) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.btnFav = btnFav;
    this.btnPlay = btnPlay;
    this.channelRowsContainer = channelRowsContainer;
    this.descTv = descTv;
    this.durationTv = durationTv;
    this.logo2 = logo2;
    this.pbVideoResumedProgress = pbVideoResumedProgress;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.videoCover = videoCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. The parent, if given, only shapes the root's layout
    // parameters. The optional attachment below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the exception code after it can read the ID of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.barrier1;
      // findChildViewById searches the descendants of the root. A view found under this ID but of
      // another type fails with a ClassCastException when it is assigned, instead of yielding
      // null.
      LinearLayout barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.btn_fav;
      AppCompatButton btnFav = ViewBindings.findChildViewById(rootView, id);
      if (btnFav == null) {
        break missingId;
      }

      id = R.id.btn_play;
      AppCompatButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.channel_rows_container;
      FrameLayout channelRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelRowsContainer == null) {
        break missingId;
      }

      id = R.id.descTv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.logo2;
      ImageView logo2 = ViewBindings.findChildViewById(rootView, id);
      if (logo2 == null) {
        break missingId;
      }

      id = R.id.pb_video_resumed_progress;
      ProgressBar pbVideoResumedProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoResumedProgress == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_cover;
      ShapeableImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new FragmentVideoBinding((ConstraintLayout) rootView, barrier1, btnFav, btnPlay,
          channelRowsContainer, descTv, durationTv, logo2, pbVideoResumedProgress, subTitleTv,
          titleTv, videoCover);
    }
    // For example, if video_cover is absent while every earlier view is present, the message ends
    // with the full resource name of video_cover, in the form package:id/video_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
