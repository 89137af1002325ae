/*
 * Gives typed access to the views of the epg_list_item layout, so a list row's indicator, archive
 * logo, name and start time can be reached without repeated lookups. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required id below that root and
 * throws on the first one it cannot find. The constructor is private and is called only from bind,
 * so every binding it returns has all its fields set.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class EpgListItemBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot. bind casts the root to LinearLayout, so
   * any other root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView currentProgrammeIndicator;

  @NonNull
  public final ImageView epgArchiveEnabledLogo;

  /**
   * Same object as rootView. bind casts the root instead of looking it up, because
   * ViewBindings.findChildViewById searches only the root's descendants and never matches the
   * root's own id.
   */
  @NonNull
  public final LinearLayout epgListItem;

  @NonNull
  public final TextView programmeName;

  @NonNull
  public final TextView programmeStartTime;

  private EpgListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView currentProgrammeIndicator, @NonNull ImageView epgArchiveEnabledLogo,
      @NonNull LinearLayout epgListItem, @NonNull TextView programmeName,
      @NonNull TextView programmeStartTime) {
    this.rootView = rootView;
    this.currentProgrammeIndicator = currentProgrammeIndicator;
    this.epgArchiveEnabledLogo = epgArchiveEnabledLogo;
    this.epgListItem = epgListItem;
    this.programmeName = programmeName;
    this.programmeStartTime = programmeStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view. The add is done by hand below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.epg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpgListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Lookups run in field order. If the root is not a ViewGroup, findChildViewById returns null
    // at once, so the error names current_programme_indicator even though the layout itself may be
    // intact.
    missingId: {
      id = R.id.current_programme_indicator;
      ImageView currentProgrammeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentProgrammeIndicator == null) {
        break missingId;
      }

      id = R.id.epg_archive_enabled_logo;
      ImageView epgArchiveEnabledLogo = ViewBindings.findChildViewById(rootView, id);
      if (epgArchiveEnabledLogo == null) {
        break missingId;
      }

      // A root that is not a LinearLayout gets through the first two lookups and then throws
      // ClassCastException here, not the missing-view exception.
      LinearLayout epgListItem = (LinearLayout) rootView;

      id = R.id.programmeName;
      TextView programmeName = ViewBindings.findChildViewById(rootView, id);
      if (programmeName == null) {
        break missingId;
      }

      id = R.id.programmeStartTime;
      TextView programmeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (programmeStartTime == null) {
        break missingId;
      }

      return new EpgListItemBinding((LinearLayout) rootView, currentProgrammeIndicator,
          epgArchiveEnabledLogo, epgListItem, programmeName, programmeStartTime);
    }
    // getResourceName yields the full "package:id/name" form, so the message shows which id was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
