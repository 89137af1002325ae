/*
 * Binds the three views of the cell_advanced_playlist layout, a ConstraintLayout root holding a
 * cover image and two text views. inflate builds the layout and passes its root to bind. bind
 * looks up the image and then both text views, building the binding only once all three are found.
 * Otherwise it throws with the missing view's resource name.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class CellAdvancedPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView advancedCoverIv;

  @NonNull
  public final TextView advancedDescriptionTitleTv;

  @NonNull
  public final TextView advancedDescriptionTv;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private CellAdvancedPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView advancedCoverIv, @NonNull TextView advancedDescriptionTitleTv,
      @NonNull TextView advancedDescriptionTv) {
    this.rootView = rootView;
    this.advancedCoverIv = advancedCoverIv;
    this.advancedDescriptionTitleTv = advancedDescriptionTitleTv;
    this.advancedDescriptionTv = advancedDescriptionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAdvancedPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attach set to false and adding the view afterwards means bind receives the
   * inflated root, not parent. A true attachToParent with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static CellAdvancedPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_advanced_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellAdvancedPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Labeled block: a break leaves id set to the view that was not found. For example, a layout
    // missing advanced_description_tv passes the first two checks and exits holding that id.
    missingId: {
      id = R.id.advanced_cover_iv;
      ImageView advancedCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (advancedCoverIv == null) {
        break missingId;
      }

      id = R.id.advanced_description_title_tv;
      TextView advancedDescriptionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (advancedDescriptionTitleTv == null) {
        break missingId;
      }

      id = R.id.advanced_description_tv;
      TextView advancedDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (advancedDescriptionTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException; the three
      // children were already checked above.
      return new CellAdvancedPlaylistBinding((ConstraintLayout) rootView, advancedCoverIv,
          advancedDescriptionTitleTv, advancedDescriptionTv);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
