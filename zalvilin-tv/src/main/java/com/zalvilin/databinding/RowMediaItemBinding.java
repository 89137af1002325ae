/*
 * Binds the row_media_item layout for one media row: a background frame, name and duration text, a
 * number flipper, action and detail containers, a focus selector view and a playing indicator.
 * bind looks up all nine children by ID in a fixed order and throws a NullPointerException naming
 * the first one absent. Otherwise it passes them, together with the LinearLayout root, to the
 * private constructor. Each ID is used exactly as declared, whether written as mediaItemName or as
 * playing_indicator.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;
import com.zalvilin.app.elements.CustomMediaRowFocusView;

public final class RowMediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final LinearLayout mediaItemActionsContainer;

  @NonNull
  public final LinearLayout mediaItemDetails;

  @NonNull
  public final TextView mediaItemDuration;

  @NonNull
  public final TextView mediaItemName;

  /**
   * bind only requires the flipper itself to exist; it checks none of the children the flipper
   * switches between.
   */
  @NonNull
  public final ViewFlipper mediaItemNumberViewFlipper;

  /**
   * Found by a lookup below the root, so this is a different view from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout mediaItemRow;

  /**
   * Typed as the app's CustomMediaRowFocusView; the element under mediaRowSelector must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomMediaRowFocusView mediaRowSelector;

  @NonNull
  public final ImageView playingIndicator;

  private RowMediaItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout background,
      @NonNull LinearLayout mediaItemActionsContainer, @NonNull LinearLayout mediaItemDetails,
      @NonNull TextView mediaItemDuration, @NonNull TextView mediaItemName,
      @NonNull ViewFlipper mediaItemNumberViewFlipper, @NonNull LinearLayout mediaItemRow,
      @NonNull CustomMediaRowFocusView mediaRowSelector, @NonNull ImageView playingIndicator) {
    this.rootView = rootView;
    this.background = background;
    this.mediaItemActionsContainer = mediaItemActionsContainer;
    this.mediaItemDetails = mediaItemDetails;
    this.mediaItemDuration = mediaItemDuration;
    this.mediaItemName = mediaItemName;
    this.mediaItemNumberViewFlipper = mediaItemNumberViewFlipper;
    this.mediaItemRow = mediaItemRow;
    this.mediaRowSelector = mediaRowSelector;
    this.playingIndicator = playingIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the row's own root is returned; a given parent still shapes
    // its LayoutParams, which matters when rows are created for a list container.
    View root = inflater.inflate(R.layout.row_media_item, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMediaItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // Example: if only playing_indicator is absent, the first eight lookups succeed, id ends as
    // R.id.playing_indicator, and the thrown message names that ID.
    missingId: {
      id = R.id.background;
      FrameLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.mediaItemActionsContainer;
      LinearLayout mediaItemActionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemActionsContainer == null) {
        break missingId;
      }

      id = R.id.mediaItemDetails;
      LinearLayout mediaItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemDetails == null) {
        break missingId;
      }

      id = R.id.mediaItemDuration;
      TextView mediaItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemDuration == null) {
        break missingId;
      }

      id = R.id.mediaItemName;
      TextView mediaItemName = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemName == null) {
        break missingId;
      }

      id = R.id.mediaItemNumberViewFlipper;
      ViewFlipper mediaItemNumberViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemNumberViewFlipper == null) {
        break missingId;
      }

      id = R.id.mediaItemRow;
      LinearLayout mediaItemRow = ViewBindings.findChildViewById(rootView, id);
      if (mediaItemRow == null) {
        break missingId;
      }

      id = R.id.mediaRowSelector;
      CustomMediaRowFocusView mediaRowSelector = ViewBindings.findChildViewById(rootView, id);
      if (mediaRowSelector == null) {
        break missingId;
      }

      id = R.id.playing_indicator;
      ImageView playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      // The cast is the last step, so a root that is not a LinearLayout throws ClassCastException
      // here only after all nine children were found.
      return new RowMediaItemBinding((LinearLayout) rootView, background, mediaItemActionsContainer,
          mediaItemDetails, mediaItemDuration, mediaItemName, mediaItemNumberViewFlipper,
          mediaItemRow, mediaRowSelector, playingIndicator);
    }
    // Reached only by break, so id is the first of the nine IDs, in lookup order, that had no
    // matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
