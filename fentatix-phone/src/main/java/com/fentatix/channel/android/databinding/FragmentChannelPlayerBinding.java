/*
 * Wraps the fragment_channel_player layout in a holder with typed references to its RelativeLayout
 * root, a RatioFrameLayout player slot and a NestedScrollView. Both inflate overloads end in bind.
 * bind looks up each required child by id and either returns the holder or throws, naming the
 * first missing id. The channelPlayer field and getRoot return the same root object.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.commons.views.RatioFrameLayout;

public final class FragmentChannelPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout channelPlayer;

  @NonNull
  public final RatioFrameLayout layoutFragmentPlayer;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentChannelPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout channelPlayer, @NonNull RatioFrameLayout layoutFragmentPlayer,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.channelPlayer = channelPlayer;
    this.layoutFragmentPlayer = layoutFragmentPlayer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent: the layout gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than the
    // parent. Attaching happens by hand below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_channel_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // channelPlayer is not a lookup but the root itself, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout channelPlayer = (RelativeLayout) rootView;

      id = R.id.layout_fragment_player;
      RatioFrameLayout layoutFragmentPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentPlayer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentChannelPlayerBinding((RelativeLayout) rootView, channelPlayer,
          layoutFragmentPlayer, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
