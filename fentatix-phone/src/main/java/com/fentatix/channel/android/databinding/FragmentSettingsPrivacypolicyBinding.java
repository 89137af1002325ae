/*
 * Gives typed access to the fragment_settings_privacypolicy layout: the privacyconsult and
 * privacylink TextViews, and the included toolbar as a ToolbarSettingsBinding. Inflation ends in
 * bind, which looks the three views up in order. It either builds the binding with final fields or
 * throws a NullPointerException for the first id it cannot resolve.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentSettingsPrivacypolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyconsult;

  /**
   * Exposed as a plain TextView; the binding sets no text, links or click handling on it.
   */
  @NonNull
  public final TextView privacylink;

  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingsPrivacypolicyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView privacyconsult, @NonNull TextView privacylink,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.privacyconsult = privacyconsult;
    this.privacylink = privacylink;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrivacypolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater while attachToRoot stays false gives the root layout
    // parameters that fit parent, even when the root is never attached.
    View root = inflater.inflate(R.layout.fragment_settings_privacypolicy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrivacypolicyBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Example: if privacylink is absent, id still holds R.id.privacylink after the break, so the
    // message names privacylink.
    missingId: {
      id = R.id.privacyconsult;
      TextView privacyconsult = ViewBindings.findChildViewById(rootView, id);
      if (privacyconsult == null) {
        break missingId;
      }

      id = R.id.privacylink;
      TextView privacylink = ViewBindings.findChildViewById(rootView, id);
      if (privacylink == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      // Needs a LinearLayout as the layout root, or the cast throws a ClassCastException.
      return new FragmentSettingsPrivacypolicyBinding((LinearLayout) rootView, privacyconsult,
          privacylink, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
