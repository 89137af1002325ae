/*
 * Binds the views of the cell_video_vertical layout, a smaller card cell with a background, a
 * channel logo and a progress bar, to typed final fields. The inflate overloads create the tree
 * and delegate to bind. bind takes the root as a CardView and looks up four required children
 * before calling the private constructor. A missing child makes bind throw a NullPointerException
 * that carries the child's resource name.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class CellVideoVerticalBinding implements ViewBinding {
  /**
   * The root CardView, also exposed through the cardView field.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contentVideo;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLogoChannel;

  @NonNull
  public final ProgressBar ivTimeline;

  private CellVideoVerticalBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout contentVideo, @NonNull ImageView ivBackground,
      @NonNull ImageView ivLogoChannel, @NonNull ProgressBar ivTimeline) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentVideo = contentVideo;
    this.ivBackground = ivBackground;
    this.ivLogoChannel = ivLogoChannel;
    this.ivTimeline = ivTimeline;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellVideoVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellVideoVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below so that the returned view is the layout root, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.cell_video_vertical, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellVideoVerticalBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // A missing child breaks to the throw with id set to that child's id; for example, a tree
    // without iv_logo_channel yields a message naming that resource.
    missingId: {
      // This is a cast, not a lookup, so it precedes the id checks and throws ClassCastException
      // when the root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.content_video;
      RelativeLayout contentVideo = ViewBindings.findChildViewById(rootView, id);
      if (contentVideo == null) {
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

      // Only reached when all four child lookups succeeded.
      return new CellVideoVerticalBinding((CardView) rootView, cardView, contentVideo,
          ivBackground, ivLogoChannel, ivTimeline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
