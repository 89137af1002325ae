/*
 * Binds wi_exo_track_selection_dialog, a ScrollView wrapping one WITrackSelectionView. inflate
 * builds the tree and calls bind, which requires that single child and otherwise throws with its
 * ID name; getRoot returns the ScrollView.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.offline.WITrackSelectionView;

public final class WiExoTrackSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WITrackSelectionView exoTrackSelectionView;

  private WiExoTrackSelectionDialogBinding(@NonNull ScrollView rootView,
      @NonNull WITrackSelectionView exoTrackSelectionView) {
    this.rootView = rootView;
    this.exoTrackSelectionView = exoTrackSelectionView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WiExoTrackSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WiExoTrackSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the following addView so parent's layout params still apply; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.wi_exo_track_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WiExoTrackSelectionDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one required child, any failure always names exo_track_selection_view.
    missingId: {
      id = R.id.exo_track_selection_view;
      WITrackSelectionView exoTrackSelectionView = ViewBindings.findChildViewById(rootView, id);
      if (exoTrackSelectionView == null) {
        break missingId;
      }

      // The ScrollView cast runs after the child lookup, so a wrong root type shows up as
      // ClassCastException, not the missing-view message.
      return new WiExoTrackSelectionDialogBinding((ScrollView) rootView, exoTrackSelectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
