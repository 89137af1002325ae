/*
 * Gives typed access to the views of the fragment_mobile_menu layout: four menu entries, each a
 * LinearLayout, and four icons. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each of the eight ids below the root in field order and throws on the first
 * one it cannot find. A binding is constructed only when all eight are present, so its fields
 * always refer to views.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class FragmentMobileMenuBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot. bind assumes it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView liveTvIcon;

  @NonNull
  public final LinearLayout menuLiveTv;

  @NonNull
  public final LinearLayout menuRadio;

  @NonNull
  public final LinearLayout menuSettings;

  @NonNull
  public final LinearLayout menuVod;

  @NonNull
  public final ImageView radioIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView vodIcon;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after all its
   * null checks have passed.
   */
  private FragmentMobileMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView liveTvIcon,
      @NonNull LinearLayout menuLiveTv, @NonNull LinearLayout menuRadio,
      @NonNull LinearLayout menuSettings, @NonNull LinearLayout menuVod,
      @NonNull ImageView radioIcon, @NonNull ImageView settingsIcon, @NonNull ImageView vodIcon) {
    this.rootView = rootView;
    this.liveTvIcon = liveTvIcon;
    this.menuLiveTv = menuLiveTv;
    this.menuRadio = menuRadio;
    this.menuSettings = menuSettings;
    this.menuVod = menuVod;
    this.radioIcon = radioIcon;
    this.settingsIcon = settingsIcon;
    this.vodIcon = vodIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the view parent's layout params. The add
    // below throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_mobile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileMenuBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Ids are tried in field order. If menu_settings is missing, live_tv_icon, menu_live_tv and
    // menu_radio resolve, the fourth lookup returns null, and the exception names menu_settings. A
    // root that is not a ViewGroup fails at the first lookup and names live_tv_icon.
    missingId: {
      id = R.id.live_tv_icon;
      ImageView liveTvIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveTvIcon == null) {
        break missingId;
      }

      id = R.id.menu_live_tv;
      LinearLayout menuLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (menuLiveTv == null) {
        break missingId;
      }

      id = R.id.menu_radio;
      LinearLayout menuRadio = ViewBindings.findChildViewById(rootView, id);
      if (menuRadio == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      LinearLayout menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_vod;
      LinearLayout menuVod = ViewBindings.findChildViewById(rootView, id);
      if (menuVod == null) {
        break missingId;
      }

      id = R.id.radio_icon;
      ImageView radioIcon = ViewBindings.findChildViewById(rootView, id);
      if (radioIcon == null) {
        break missingId;
      }

      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.vod_icon;
      ImageView vodIcon = ViewBindings.findChildViewById(rootView, id);
      if (vodIcon == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups succeed. A root of another type
      // then throws ClassCastException here.
      return new FragmentMobileMenuBinding((LinearLayout) rootView, liveTvIcon, menuLiveTv,
          menuRadio, menuSettings, menuVod, radioIcon, settingsIcon, vodIcon);
    }
    // Reached only through a break, so id is the one whose lookup returned null. Its
    // "package:id/name" form goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
