/*
 * Gives typed access to the four views of the fragment_settings_logout layout: a cancel
 * AppCompatButton and three TextViews, one of which is named btnLogout. Inflating routes through
 * bind, which resolves the views in a fixed order. It either builds the immutable binding or
 * throws a NullPointerException naming the first id it cannot find. No toolbar binding is nested
 * here.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentSettingsLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  /**
   * Typed as TextView although btnCancel is an AppCompatButton; bind assigns the lookup result to
   * a TextView, so the view with id btn_logout must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView logoutTitle;

  @NonNull
  public final TextView logoutTxt;

  private FragmentSettingsLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull TextView btnLogout,
      @NonNull TextView logoutTitle, @NonNull TextView logoutTxt) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLogout = btnLogout;
    this.logoutTitle = logoutTitle;
    this.logoutTxt = logoutTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override of ViewBinding.getRoot, so callers get the LinearLayout type without a
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself: attachment happens only through addView below, and bind
    // then runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_settings_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLogoutBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Checks btn_cancel first, then btn_logout, logout_title and logout_txt; when several are
    // missing, the error names only the earliest of them.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.logout_title;
      TextView logoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitle == null) {
        break missingId;
      }

      id = R.id.logout_txt;
      TextView logoutTxt = ViewBindings.findChildViewById(rootView, id);
      if (logoutTxt == null) {
        break missingId;
      }

      return new FragmentSettingsLogoutBinding((LinearLayout) rootView, btnCancel, btnLogout,
          logoutTitle, logoutTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
