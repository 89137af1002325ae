/*
 * Ties the fragment_channel_home layout to typed fields: a CoordinatorLayout root, an app bar, a
 * collapsing toolbar layout, an image, title and description text, a RecyclerView, and a header
 * wrapped in ChannelHeaderPlayerBinding. inflate creates the tree and passes its root to bind.
 * bind checks the ids in order and hands the header to that class's bind. It then either builds
 * the holder or throws an exception naming the first id not found. All fields are final and set
 * once.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentChannelHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView expandedImage;

  /**
   * A nested binding, so the header's own children are reached through
   * ChannelHeaderPlayerBinding's fields instead of through this class.
   */
  @NonNull
  public final ChannelHeaderPlayerBinding header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  private FragmentChannelHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TextView desc, @NonNull ImageView expandedImage,
      @NonNull ChannelHeaderPlayerBinding header, @NonNull RecyclerView recycler,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.desc = desc;
    this.expandedImage = expandedImage;
    this.header = header;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; addView attaches on request, so
    // a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids, whether or not it came from inflate.
   */
  @NonNull
  public static FragmentChannelHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id holding the failed id. For example,
    // if expandedImage is absent, app_bar, collapsing_toolbar_layout and desc were found, id
    // equals R.id.expandedImage, and the message names it.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.expandedImage;
      ImageView expandedImage = ViewBindings.findChildViewById(rootView, id);
      if (expandedImage == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View and wrapped afterwards, so only its presence is checked at this
      // step.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from ChannelHeaderPlayerBinding.bind propagates from here, and the recycler
      // and title lookups do not run.
      ChannelHeaderPlayerBinding binding_header = ChannelHeaderPlayerBinding.bind(header);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a CoordinatorLayout fails
      // with ClassCastException only once every child was found.
      return new FragmentChannelHomeBinding((CoordinatorLayout) rootView, appBar,
          collapsingToolbarLayout, desc, expandedImage, binding_header, recycler, title);
    }
    // getResourceName turns the id that failed into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
