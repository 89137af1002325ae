/*
 * Binds the fragment_setting layout, rooted at a ConstraintLayout, to thirteen typed fields: eight
 * TextViews, a FrameLayout, a LinearLayout and three plain Views. inflate produces the view tree
 * and always finishes in bind. bind looks up each child by id in alphabetical id order, stops at
 * the first one not found and throws with that id's name. When every lookup succeeds, the private
 * constructor stores the views and the root, and getRoot returns that root for the caller to
 * display.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the top view to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutLegalsSettings;

  @NonNull
  public final TextView allSettings;

  @NonNull
  public final TextView cookiesSettings;

  @NonNull
  public final TextView developerSettings;

  @NonNull
  public final TextView helpCenterSettings;

  @NonNull
  public final TextView logoutSettings;

  @NonNull
  public final FrameLayout settingsFrameLayout;

  /**
   * Typed as plain View, so any view class under settings_separator is accepted and only its
   * absence makes bind fail. spaceBottom and spaceTop follow the same rule.
   */
  @NonNull
  public final View settingsSeparator;

  @NonNull
  public final LinearLayout settingsSubmenu;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final View spaceBottom;

  @NonNull
  public final View spaceTop;

  @NonNull
  public final TextView subscriptionsSettings;

  /**
   * Reached only from bind, once all thirteen children are known to exist. The argument order
   * matches the lookup order in bind.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutLegalsSettings, @NonNull TextView allSettings,
      @NonNull TextView cookiesSettings, @NonNull TextView developerSettings,
      @NonNull TextView helpCenterSettings, @NonNull TextView logoutSettings,
      @NonNull FrameLayout settingsFrameLayout, @NonNull View settingsSeparator,
      @NonNull LinearLayout settingsSubmenu, @NonNull TextView settingsTitle,
      @NonNull View spaceBottom, @NonNull View spaceTop, @NonNull TextView subscriptionsSettings) {
    this.rootView = rootView;
    this.aboutLegalsSettings = aboutLegalsSettings;
    this.allSettings = allSettings;
    this.cookiesSettings = cookiesSettings;
    this.developerSettings = developerSettings;
    this.helpCenterSettings = helpCenterSettings;
    this.logoutSettings = logoutSettings;
    this.settingsFrameLayout = settingsFrameLayout;
    this.settingsSeparator = settingsSeparator;
    this.settingsSubmenu = settingsSubmenu;
    this.settingsTitle = settingsTitle;
    this.spaceBottom = spaceBottom;
    this.spaceTop = spaceTop;
    this.subscriptionsSettings = subscriptionsSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and attachToParent false, so the caller gets a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. Otherwise it would be
    // the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.about_legals_settings;
      // Each typed local makes a view of the wrong class fail with ClassCastException at this
      // assignment. A view that is not found yields null and takes the break.
      TextView aboutLegalsSettings = ViewBindings.findChildViewById(rootView, id);
      if (aboutLegalsSettings == null) {
        break missingId;
      }

      id = R.id.all_settings;
      TextView allSettings = ViewBindings.findChildViewById(rootView, id);
      if (allSettings == null) {
        break missingId;
      }

      id = R.id.cookies_settings;
      TextView cookiesSettings = ViewBindings.findChildViewById(rootView, id);
      if (cookiesSettings == null) {
        break missingId;
      }

      id = R.id.developer_settings;
      TextView developerSettings = ViewBindings.findChildViewById(rootView, id);
      if (developerSettings == null) {
        break missingId;
      }

      id = R.id.help_center_settings;
      TextView helpCenterSettings = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterSettings == null) {
        break missingId;
      }

      id = R.id.logout_settings;
      TextView logoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (logoutSettings == null) {
        break missingId;
      }

      id = R.id.settings_frame_layout;
      FrameLayout settingsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsFrameLayout == null) {
        break missingId;
      }

      id = R.id.settings_separator;
      // Because the local is a plain View, this lookup cannot fail on type, unlike the TextView
      // lookups above it.
      View settingsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (settingsSeparator == null) {
        break missingId;
      }

      id = R.id.settings_submenu;
      LinearLayout settingsSubmenu = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubmenu == null) {
        break missingId;
      }

      id = R.id.settings_title;
      TextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      View spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.space_top;
      View spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      // This is the last id in the order. The holder is built only if this view is also found, so
      // one missing view anywhere rejects the whole layout.
      id = R.id.subscriptions_settings;
      TextView subscriptionsSettings = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsSettings == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the top view is a ConstraintLayout.
      return new FragmentSettingBinding((ConstraintLayout) rootView, aboutLegalsSettings,
          allSettings, cookiesSettings, developerSettings, helpCenterSettings, logoutSettings,
          settingsFrameLayout, settingsSeparator, settingsSubmenu, settingsTitle, spaceBottom,
          spaceTop, subscriptionsSettings);
    }
    // id holds the first id whose lookup returned null. Example: if only help_center_settings is
    // missing, the first four lookups succeed, the fifth breaks, and the name reported is that of
    // help_center_settings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
