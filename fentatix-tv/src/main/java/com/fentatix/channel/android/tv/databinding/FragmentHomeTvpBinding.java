/*
 * Binds the home screen layout, a RelativeLayout root with nine required children, into one
 * object. The children are title, subtitle and description text views, a duration row and its
 * text, a logo, a resume ProgressBar, a rows container and a top container. inflate builds the
 * tree from fragment_home_tvp and passes it to bind. bind checks each id in declaration order and
 * throws on the first one absent, so a returned instance never holds a null view.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentHomeTvpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView descTv;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final RelativeLayout homeRowsContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ProgressBar progressResumed;

  @NonNull
  public final AppCompatTextView subTitleTv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final RelativeLayout topContainer;

  private FragmentHomeTvpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView descTv, @NonNull LinearLayout durationLayout,
      @NonNull TextView durationTv, @NonNull RelativeLayout homeRowsContainer,
      @NonNull ImageView logo, @NonNull ProgressBar progressResumed,
      @NonNull AppCompatTextView subTitleTv, @NonNull AppCompatTextView titleTv,
      @NonNull RelativeLayout topContainer) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.durationLayout = durationLayout;
    this.durationTv = durationTv;
    this.homeRowsContainer = homeRowsContainer;
    this.logo = logo;
    this.progressResumed = progressResumed;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTvpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout_ attributes get no LayoutParams from a container; the
    // caller that later adds the view has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated RelativeLayout itself is returned; with true the
    // inflater would return the parent and the cast in bind would see the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_tvp, parent, false);
    // Manual attach happens before bind, so a missing child still throws even though the tree is
    // already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTvpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.descTv;
      AppCompatTextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      // Both durationLayout and durationTv are required separately; either one missing stops
      // binding at its own id.
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTv;
      TextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.home_rows_container;
      RelativeLayout homeRowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeRowsContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress_resumed;
      // The resume ProgressBar is required like the text views; a layout variant without
      // progress_resumed cannot be bound by this class.
      ProgressBar progressResumed = ViewBindings.findChildViewById(rootView, id);
      if (progressResumed == null) {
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

      id = R.id.top_container;
      // Unlike the favorites and playlist bindings, top_container is typed as a RelativeLayout
      // here, so this layout's element must be a RelativeLayout or the assignment throws
      // ClassCastException.
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Argument order must match the private constructor's parameter order; every value here has
      // passed its null check.
      return new FragmentHomeTvpBinding((RelativeLayout) rootView, descTv, durationLayout,
          durationTv, homeRowsContainer, logo, progressResumed, subTitleTv, titleTv, topContainer);
    }
    // Example: a layout lacking home_rows_container but containing every earlier view fails after
    // four lookups, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
