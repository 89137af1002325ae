/*
 * Binds the channel_header_player layout to typed final fields, so a caller can reach the header's
 * play button, fragment container, background, title row and more button directly. The inflate
 * overloads create the view tree from the layout and pass its ConstraintLayout root to bind. bind
 * looks up six children by id in order. Only when all six are present does it construct the
 * binding. Otherwise it throws a NullPointerException that names the first missing child.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class ChannelHeaderPlayerBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the tree, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView exoPlay;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView viewMoreTv;

  /**
   * Private so that instances exist only after bind has confirmed every child.
   */
  private ChannelHeaderPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exoPlay, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleTv, @NonNull ImageView viewMoreTv) {
    this.rootView = rootView;
    this.exoPlay = exoPlay;
    this.fragmentContainer = fragmentContainer;
    this.ivBackground = ivBackground;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.viewMoreTv = viewMoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelHeaderPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating with no parent, which leaves the root without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelHeaderPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the ConstraintLayout root instead of the parent; the
    // parent, if any, still provides layout parameters.
    View root = inflater.inflate(R.layout.channel_header_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelHeaderPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Lookups run in this order, so when several children are missing, only the first one in this
    // sequence is reported; for example, lacking both fragment_container and titleTv reports
    // fragment_container.
    missingId: {
      id = R.id.exo_play;
      ImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      // fragmentContainer is only located here; nothing in this class places content inside it.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.viewMoreTv;
      ImageView viewMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ChannelHeaderPlayerBinding((ConstraintLayout) rootView, exoPlay,
          fragmentContainer, ivBackground, titleLayout, titleTv, viewMoreTv);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
