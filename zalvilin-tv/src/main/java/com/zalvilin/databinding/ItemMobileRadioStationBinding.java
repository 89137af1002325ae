/*
 * Keeps typed references to the views of one mobile radio-station row, a LinearLayout with two
 * icons and two text fields. Both inflate methods build R.layout.item_mobile_radio_station and
 * pass the result to bind. bind resolves each child by id and fails with the id of the first one
 * not found. Fields are set once in the private constructor and never change.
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

public final class ItemMobileRadioStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final ImageView playingIndicator;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView stationNumber;

  /**
   * Private, so every instance passes through bind's lookups and holds four non-null child views.
   */
  private ItemMobileRadioStationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favouriteIcon, @NonNull ImageView playingIndicator,
      @NonNull TextView stationName, @NonNull TextView stationNumber) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
    this.playingIndicator = playingIndicator;
    this.stationName = stationName;
    this.stationNumber = stationNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileRadioStationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileRadioStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build layout params for the root while attaching is
    // deferred. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_mobile_radio_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileRadioStationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing; favourite_icon is
      // checked first.
      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.playing_indicator;
      ImageView playingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (playingIndicator == null) {
        break missingId;
      }

      id = R.id.station_name;
      TextView stationName = ViewBindings.findChildViewById(rootView, id);
      if (stationName == null) {
        break missingId;
      }

      id = R.id.station_number;
      TextView stationNumber = ViewBindings.findChildViewById(rootView, id);
      if (stationNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after all
      // lookups have passed.
      return new ItemMobileRadioStationBinding((LinearLayout) rootView, favouriteIcon,
          playingIndicator, stationName, stationNumber);
    }
    // id still names the failed lookup, so a missing station_number is reported as
    // com.zalvilin:id/station_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
