/*
 * Ties the fragment_playlists layout to typed references. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up the title text and the playlists RecyclerView by
 * id. It either returns a binding holding those two views and the root, or throws naming the first
 * id it could not find.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

/**
 * A view binding for a {@link LinearLayout} layout.
 */
public final class FragmentPlaylistsBinding implements ViewBinding {
  /**
   * The same object that inflate or bind received as the root; getRoot hands it back so a fragment
   * or parent can display it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allPlaylistsTitle;

  @NonNull
  public final RecyclerView playlistsMenuRecyclerView;

  private FragmentPlaylistsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allPlaylistsTitle, @NonNull RecyclerView playlistsMenuRecyclerView) {
    this.rootView = rootView;
    this.allPlaylistsTitle = allPlaylistsTitle;
    this.playlistsMenuRecyclerView = playlistsMenuRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent, while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_playlists, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent passed with true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before testing, so the break carries out the id of the view
    // that failed.
    missingId: {
      id = R.id.all_playlists_title;
      TextView allPlaylistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (allPlaylistsTitle == null) {
        break missingId;
      }

      id = R.id.playlists_menu_recycler_view;
      RecyclerView playlistsMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (playlistsMenuRecyclerView == null) {
        break missingId;
      }

      return new FragmentPlaylistsBinding((LinearLayout) rootView, allPlaylistsTitle,
          playlistsMenuRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
