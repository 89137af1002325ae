/*
 * Binds the fragment_track_selector layout, whose root is a single ListView. The root is exposed
 * both through getRoot and as trackSelectorLv. bind performs no ID lookups, so the only way it
 * fails is a null or non-ListView root.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentatix.channel.android.tv.R;

public final class FragmentTrackSelectorBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView trackSelectorLv;

  private FragmentTrackSelectorBinding(@NonNull ListView rootView,
      @NonNull ListView trackSelectorLv) {
    this.rootView = rootView;
    this.trackSelectorLv = trackSelectorLv;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is attached by the
    // explicit addView call.
    View root = inflater.inflate(R.layout.fragment_track_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackSelectorBinding bind(@NonNull View rootView) {
    // Unlike the other bindings, this one checks for a null root explicitly and reports it by the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so no lookup is needed. Both fields refer to the same ListView,
    // and the cast fails if the root is of another type.
    ListView trackSelectorLv = (ListView) rootView;

    return new FragmentTrackSelectorBinding((ListView) rootView, trackSelectorLv);
  }
}
