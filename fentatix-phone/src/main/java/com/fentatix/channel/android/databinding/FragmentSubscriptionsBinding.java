/*
 * Gives typed access to the fragment_subscriptions layout: an ImageView, a TextView, a
 * RelativeLayout with id empty_view and a RecyclerViewEmptySupport list, plus the root
 * LinearLayout itself. The inflate methods produce the tree and call bind. bind resolves the four
 * children in order and throws a NullPointerException naming the first id it cannot find. No
 * toolbar is nested here.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.commons.views.RecyclerViewEmptySupport;

public final class FragmentSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyPlaylist;

  @NonNull
  public final RelativeLayout emptyView;

  /**
   * A view type from com.fentatix.commons.views; the binding only holds it and sets nothing on it.
   */
  @NonNull
  public final RecyclerViewEmptySupport recyclerView;

  /**
   * Same object as rootView: bind fills both from the one cast, so getRoot() and root are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout root;

  private FragmentSubscriptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImg, @NonNull TextView emptyPlaylist,
      @NonNull RelativeLayout emptyView, @NonNull RecyclerViewEmptySupport recyclerView,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyPlaylist = emptyPlaylist;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionsBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    missingId: {
      id = R.id.emptyImg;
      ImageView emptyImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_playlist;
      TextView emptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlaylist == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerViewEmptySupport recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // root is taken from rootView itself instead of being looked up, so it can never be reported
      // missing; the cast still needs a LinearLayout root, or a ClassCastException is thrown.
      LinearLayout root = (LinearLayout) rootView;

      return new FragmentSubscriptionsBinding((LinearLayout) rootView, emptyImg, emptyPlaylist,
          emptyView, recyclerView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
