/*
 * Holds typed references to the player_top layout: the channel logo, the play/pause button, the
 * title and subtitle text views, and the root container. inflate builds the layout and then calls
 * bind. bind checks each required child by id in a fixed order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class PlayerTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final AppCompatImageView playPauseBtn;

  @NonNull
  public final RelativeLayout playerTopContainer;

  @NonNull
  public final AppCompatTextView subTitleTv;

  @NonNull
  public final AppCompatTextView titleTv;

  private PlayerTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView channelLogo,
      @NonNull AppCompatImageView playPauseBtn, @NonNull RelativeLayout playerTopContainer,
      @NonNull AppCompatTextView subTitleTv, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.playPauseBtn = playPauseBtn;
    this.playerTopContainer = playerTopContainer;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, then added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.player_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerTopBinding bind(@NonNull View rootView) {
    int id;
    // For example, if playPauseBtn is absent, id still equals R.id.playPauseBtn when the break
    // fires, so the exception message names playPauseBtn and not channel_logo.
    missingId: {
      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.playPauseBtn;
      AppCompatImageView playPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBtn == null) {
        break missingId;
      }

      // playerTopContainer is the root cast, not looked up, so it cannot be missing and is the
      // same object getRoot returns; the cast fails if the root is not a RelativeLayout.
      RelativeLayout playerTopContainer = (RelativeLayout) rootView;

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

      return new PlayerTopBinding((RelativeLayout) rootView, channelLogo, playPauseBtn,
          playerTopContainer, subTitleTv, titleTv);
    }
    // Reached only through a break; the resource name of the last id tried goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
