/*
 * Inflates the fragment_channel layout and holds two parts under its RelativeLayout root: a nested
 * ChannelTopBinding for the top container and a RelativeLayout for the rows. bind finds the top
 * container by id, binds it with ChannelTopBinding.bind, then finds the rows container. If either
 * of these two ids is absent, it throws a NullPointerException naming that id.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentChannelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding holder, not a view; the top container's views are reached through that
   * holder's fields.
   */
  @NonNull
  public final ChannelTopBinding channelHomeTopContainer;

  @NonNull
  public final RelativeLayout channelRowsContainer;

  private FragmentChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull ChannelTopBinding channelHomeTopContainer,
      @NonNull RelativeLayout channelRowsContainer) {
    this.rootView = rootView;
    this.channelHomeTopContainer = channelHomeTopContainer;
    this.channelRowsContainer = channelRowsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.channel_home_top_container;
      View channelHomeTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelHomeTopContainer == null) {
        break missingId;
      }
      // The nested bind runs before channel_rows_container is checked, so if that later lookup
      // fails, the nested holder is discarded and the message names channel_rows_container.
      // Anything thrown by the nested bind itself comes from that call, not from the throw below.
      ChannelTopBinding binding_channelHomeTopContainer = ChannelTopBinding.bind(channelHomeTopContainer);

      id = R.id.channel_rows_container;
      RelativeLayout channelRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelRowsContainer == null) {
        break missingId;
      }

      return new FragmentChannelBinding((RelativeLayout) rootView, binding_channelHomeTopContainer,
          channelRowsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
