/*
 * Binds the channel header layout, a LinearLayout holding a channel logo and four text views for
 * title, subtitle, description and duration. bind casts the top view to LinearLayout before any
 * lookup and exposes it as channelHomeTopContainer. It then finds the logo and the texts in a
 * fixed order. getRoot and channelHomeTopContainer return the same object, so either can be handed
 * to a parent container.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class ChannelTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout as rootView, not a nested child.
   */
  @NonNull
  public final LinearLayout channelHomeTopContainer;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final AppCompatTextView durationTv;

  @NonNull
  public final AppCompatTextView subTitleTv;

  /**
   * All four text fields are AppCompatTextView, so the views with these IDs must be of that type
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView titleTv;

  private ChannelTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout channelHomeTopContainer, @NonNull ImageView channelLogo,
      @NonNull AppCompatTextView descTv, @NonNull AppCompatTextView durationTv,
      @NonNull AppCompatTextView subTitleTv, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.channelHomeTopContainer = channelHomeTopContainer;
    this.channelLogo = channelLogo;
    this.descTv = descTv;
    this.durationTv = durationTv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the parent's LayoutParams; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.channel_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelTopBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Runs before any lookup, so a top view that is not a LinearLayout throws ClassCastException
      // even if children are missing too.
      LinearLayout channelHomeTopContainer = (LinearLayout) rootView;

      // Lookups run in the order channel_logo, descTv, durationTv, subTitleTv, titleTv, and the
      // first null ends the search.
      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.descTv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.durationTv;
      AppCompatTextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.subTitleTv;
      AppCompatTextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ChannelTopBinding((LinearLayout) rootView, channelHomeTopContainer, channelLogo,
          descTv, durationTv, subTitleTv, titleTv);
    }
    // For example, with descTv present but durationTv absent, id is R.id.durationTv and the
    // message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
