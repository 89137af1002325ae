/*
 * Binds the playlists screen: a RelativeLayout root, a channel-rows container, an included channel
 * header, a leanback VerticalGridView, a headers menu, a playlists LinearLayout, and a progress
 * bar with its layout. inflate builds the tree from fragment_playlists and passes it to bind. bind
 * resolves each id in order, wraps the included header in its own binding, and throws naming the
 * first id it could not find. All seven public fields are set only through that path.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentPlaylistsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout channelRowsContainer;

  /**
   * Holds the nested binding for the included header rather than a raw view, so callers use
   * ChannelTopBinding's fields for the header's contents.
   */
  @NonNull
  public final ChannelTopBinding channelTop;

  @NonNull
  public final VerticalGridView gridView;

  @NonNull
  public final FrameLayout headersMenu;

  @NonNull
  public final LinearLayout playlists;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressLayout;

  private FragmentPlaylistsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout channelRowsContainer, @NonNull ChannelTopBinding channelTop,
      @NonNull VerticalGridView gridView, @NonNull FrameLayout headersMenu,
      @NonNull LinearLayout playlists, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.channelRowsContainer = channelRowsContainer;
    this.channelTop = channelTop;
    this.gridView = gridView;
    this.headersMenu = headersMenu;
    this.playlists = playlists;
    this.progressBar = progressBar;
    this.progressLayout = progressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own RelativeLayout root for the
    // cast in bind.
    View root = inflater.inflate(R.layout.fragment_playlists, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.channel_rows_container;
      RelativeLayout channelRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelRowsContainer == null) {
        break missingId;
      }

      id = R.id.channel_top;
      // Looked up as a plain View because this class only needs it to exist before passing it on,
      // not a particular type.
      View channelTop = ViewBindings.findChildViewById(rootView, id);
      if (channelTop == null) {
        break missingId;
      }
      // The header view is passed to ChannelTopBinding.bind before the remaining lookups, so its
      // binding is built while the later ids are still unchecked.
      ChannelTopBinding binding_channelTop = ChannelTopBinding.bind(channelTop);

      id = R.id.gridView;
      VerticalGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.headersMenu;
      FrameLayout headersMenu = ViewBindings.findChildViewById(rootView, id);
      if (headersMenu == null) {
        break missingId;
      }

      id = R.id.playlists;
      LinearLayout playlists = ViewBindings.findChildViewById(rootView, id);
      if (playlists == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Receives the nested binding in place of the raw channel_top view; all other arguments are
      // the views found above.
      return new FragmentPlaylistsBinding((RelativeLayout) rootView, channelRowsContainer,
          binding_channelTop, gridView, headersMenu, playlists, progressBar, progressLayout);
    }
    // Example: a layout missing progress_bar stops at the sixth lookup after the header binding
    // was already built, and the message names progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
