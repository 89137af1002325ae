/*
 * Holds typed references to the fragment_chooser layout: a NestedScrollView root, a RecyclerView,
 * a ProgressBar, a RelativeLayout named for progress and two text views. Both inflate methods
 * route through bind, which resolves each child by id in a fixed order and fails on the first one
 * that is absent.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentChooserBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView loadingInfos;

  @NonNull
  public final TextView loadingTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentChooserBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView loadingInfos, @NonNull TextView loadingTitle,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.loadingInfos = loadingInfos;
    this.loadingTitle = loadingTitle;
    this.progress = progress;
    this.progressView = progressView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chooser, parent, false);
    // Because attachment is done here rather than by the inflater, the value passed to bind is the
    // inflated layout. parent must be non-null when attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the resource being
    // searched, so the code after the block reports exactly that view. If loadingInfos and
    // recycler are both absent, only loadingInfos is named, because it is checked first.
    missingId: {
      id = R.id.loadingInfos;
      TextView loadingInfos = ViewBindings.findChildViewById(rootView, id);
      if (loadingInfos == null) {
        break missingId;
      }

      id = R.id.loadingTitle;
      TextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // NestedScrollView throws ClassCastException at this point.
      return new FragmentChooserBinding((NestedScrollView) rootView, loadingInfos, loadingTitle,
          progress, progressView, recycler);
    }
    // getResourceName turns the numeric id into its resource name for the message. The failure
    // surfaces as a NullPointerException rather than a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
