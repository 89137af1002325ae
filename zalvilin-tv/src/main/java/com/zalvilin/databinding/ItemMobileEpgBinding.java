/*
 * Keeps typed references to the views of one mobile programme-guide row: two icons and two text
 * fields under a LinearLayout root. Either inflate method builds R.layout.item_mobile_epg and
 * passes it to bind, which finds each child by id. The private constructor runs only once every
 * lookup has succeeded, so callers never get a binding with a null view. The fields are final and
 * hold no other state.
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

public final class ItemMobileEpgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView archiveEnabledIcon;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final TextView epgName;

  @NonNull
  public final TextView epgTime;

  /**
   * Reached only through bind, which has already confirmed that each argument was found.
   */
  private ItemMobileEpgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView archiveEnabledIcon, @NonNull ImageView descriptionIcon,
      @NonNull TextView epgName, @NonNull TextView epgTime) {
    this.rootView = rootView;
    this.archiveEnabledIcon = archiveEnabledIcon;
    this.descriptionIcon = descriptionIcon;
    this.epgName = epgName;
    this.epgTime = epgTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params for the root. attachToParent true needs a
    // non-null parent, or addView below throws NullPointerException.
    View root = inflater.inflate(R.layout.item_mobile_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileEpgBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // If several views are missing, only the first in this order is named, starting with
      // archive_enabled_icon.
      id = R.id.archive_enabled_icon;
      ImageView archiveEnabledIcon = ViewBindings.findChildViewById(rootView, id);
      if (archiveEnabledIcon == null) {
        break missingId;
      }

      id = R.id.description_icon;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.epg_name;
      TextView epgName = ViewBindings.findChildViewById(rootView, id);
      if (epgName == null) {
        break missingId;
      }

      id = R.id.epg_time;
      TextView epgTime = ViewBindings.findChildViewById(rootView, id);
      if (epgTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemMobileEpgBinding((LinearLayout) rootView, archiveEnabledIcon, descriptionIcon,
          epgName, epgTime);
    }
    // id is the id whose lookup failed, so a missing epg_time is reported as
    // com.zalvilin:id/epg_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
