/*
 * Binds the cookie settings layout: three SwitchCompat views, several TextViews and a nested
 * toolbar binding. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up each id in a fixed order and either builds an immutable binding or throws with the resource
 * name of the first id that was absent. getRoot returns the bound LinearLayout.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentSettingsCookiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cookiesAudience;

  @NonNull
  public final TextView cookiesInformations;

  @NonNull
  public final TextView cookiesMarket;

  @NonNull
  public final TextView cookiesStrictly;

  @NonNull
  public final TextView cookiesessential;

  @NonNull
  public final TextView cookieshelpus;

  @NonNull
  public final TextView cookiespreferences;

  /**
   * The three switch fields are typed SwitchCompat, so the layout must declare these ids on
   * SwitchCompat views or subclasses for the lookups to succeed.
   */
  @NonNull
  public final SwitchCompat switchCookieStrictly;

  @NonNull
  public final SwitchCompat switchCookiesAudience;

  @NonNull
  public final SwitchCompat switchCookiesMarket;

  @NonNull
  public final ToolbarSettingsBinding toolbar;

  /**
   * Private, so bind is the only caller; the three SwitchCompat parameters and the TextView
   * parameters are positional and must stay in the same order as the call in bind.
   */
  private FragmentSettingsCookiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cookiesAudience, @NonNull TextView cookiesInformations,
      @NonNull TextView cookiesMarket, @NonNull TextView cookiesStrictly,
      @NonNull TextView cookiesessential, @NonNull TextView cookieshelpus,
      @NonNull TextView cookiespreferences, @NonNull SwitchCompat switchCookieStrictly,
      @NonNull SwitchCompat switchCookiesAudience, @NonNull SwitchCompat switchCookiesMarket,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.cookiesAudience = cookiesAudience;
    this.cookiesInformations = cookiesInformations;
    this.cookiesMarket = cookiesMarket;
    this.cookiesStrictly = cookiesStrictly;
    this.cookiesessential = cookiesessential;
    this.cookieshelpus = cookieshelpus;
    this.cookiespreferences = cookiespreferences;
    this.switchCookieStrictly = switchCookieStrictly;
    this.switchCookiesAudience = switchCookiesAudience;
    this.switchCookiesMarket = switchCookiesMarket;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsCookiesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so layout params on the XML root are not applied at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; attaching is done by hand
    // below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings_cookies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCookiesBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block on a missing view, with its id kept for the error.
    int id;
    missingId: {
      // Ids here mix snake case and camel case, as in cookies_audience beside cookiesInformations,
      // and each maps to its own field name.
      id = R.id.cookies_audience;
      TextView cookiesAudience = ViewBindings.findChildViewById(rootView, id);
      if (cookiesAudience == null) {
        break missingId;
      }

      id = R.id.cookiesInformations;
      TextView cookiesInformations = ViewBindings.findChildViewById(rootView, id);
      if (cookiesInformations == null) {
        break missingId;
      }

      id = R.id.cookies_market;
      TextView cookiesMarket = ViewBindings.findChildViewById(rootView, id);
      if (cookiesMarket == null) {
        break missingId;
      }

      id = R.id.cookies_strictly;
      TextView cookiesStrictly = ViewBindings.findChildViewById(rootView, id);
      if (cookiesStrictly == null) {
        break missingId;
      }

      id = R.id.cookiesessential;
      TextView cookiesessential = ViewBindings.findChildViewById(rootView, id);
      if (cookiesessential == null) {
        break missingId;
      }

      id = R.id.cookieshelpus;
      TextView cookieshelpus = ViewBindings.findChildViewById(rootView, id);
      if (cookieshelpus == null) {
        break missingId;
      }

      id = R.id.cookiespreferences;
      TextView cookiespreferences = ViewBindings.findChildViewById(rootView, id);
      if (cookiespreferences == null) {
        break missingId;
      }

      id = R.id.switch_cookie_strictly;
      // The declared type drives the cast on the lookup result, so a plain Switch or other view
      // under this id fails with ClassCastException rather than the missing-view message.
      SwitchCompat switchCookieStrictly = ViewBindings.findChildViewById(rootView, id);
      if (switchCookieStrictly == null) {
        break missingId;
      }

      id = R.id.switch_cookies_audience;
      SwitchCompat switchCookiesAudience = ViewBindings.findChildViewById(rootView, id);
      if (switchCookiesAudience == null) {
        break missingId;
      }

      id = R.id.switch_cookies_market;
      SwitchCompat switchCookiesMarket = ViewBindings.findChildViewById(rootView, id);
      if (switchCookiesMarket == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only existence is checked here; the found view is then handed to the nested binding, and
      // nothing in this method catches anything that binding throws.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      return new FragmentSettingsCookiesBinding((LinearLayout) rootView, cookiesAudience,
          cookiesInformations, cookiesMarket, cookiesStrictly, cookiesessential, cookieshelpus,
          cookiespreferences, switchCookieStrictly, switchCookiesAudience, switchCookiesMarket,
          binding_toolbar);
    }
    // Reached only through a break; the id still holds the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
