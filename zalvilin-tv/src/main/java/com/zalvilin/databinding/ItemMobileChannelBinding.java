/*
 * Keeps typed references to the views of one mobile channel row, so callers can fill the row
 * without looking views up by id each time. Both inflate methods build
 * R.layout.item_mobile_channel and pass the result to bind. bind finds each child by id and calls
 * the private constructor only after all five children are found, so a binding never holds a null
 * view. Fields are final, and no other state exists.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class ItemMobileChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView archiveEnabledIcon;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView channelNumber;

  @NonNull
  public final ImageView favouriteIcon;

  /**
   * Private so that instances come only from bind, which has already checked each child for null.
   */
  private ItemMobileChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView archiveEnabledIcon, @NonNull ImageView channelLogo,
      @NonNull TextView channelName, @NonNull TextView channelNumber,
      @NonNull ImageView favouriteIcon) {
    this.rootView = rootView;
    this.archiveEnabledIcon = archiveEnabledIcon;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.channelNumber = channelNumber;
    this.favouriteIcon = favouriteIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from a container until some caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_mobile_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileChannelBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first one reached is
      // reported, starting with archive_enabled_icon.
      id = R.id.archive_enabled_icon;
      ImageView archiveEnabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (archiveEnabledIcon == null) {
        break missingId;
      }

      id = R.id.channel_logo;
      ImageView channelLogo = ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_number;
      TextView channelNumber = ViewBindings.findChildViewById(rootView, id);
      if (channelNumber == null) {
        break missingId;
      }

      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new ItemMobileChannelBinding((LinearLayout) rootView, archiveEnabledIcon, channelLogo,
          channelName, channelNumber, favouriteIcon);
    }
    // id still holds the id whose lookup failed. getResourceName turns it into a
    // package:type/entry string, so a missing channel_logo is reported as
    // com.zalvilin:id/channel_logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
