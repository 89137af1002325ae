/*
 * Gives typed access to the views of the fragment_settings_developer layout. Both inflate
 * overloads create the layout and hand its root to bind. bind looks up five child views by ID in a
 * fixed order and builds the binding only if every one is found. Otherwise it throws a
 * NullPointerException that names the first ID it could not find, and the root itself must be a
 * LinearLayout for the final cast to succeed.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentSettingsDeveloperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout developerSettingsLayout;

  @NonNull
  public final TextView siteIdBtn;

  @NonNull
  public final EditText siteIdEt;

  @NonNull
  public final TextView siteIdTv;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to create an instance, and each argument it receives has
   * already been checked as non-null.
   */
  private FragmentSettingsDeveloperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout developerSettingsLayout, @NonNull TextView siteIdBtn,
      @NonNull EditText siteIdEt, @NonNull TextView siteIdTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.developerSettingsLayout = developerSettingsLayout;
    this.siteIdBtn = siteIdBtn;
    this.siteIdEt = siteIdEt;
    this.siteIdTv = siteIdTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but passing parent still lets the root's layout
    // parameters be built for that parent. If attachToParent is true, parent must not be null, or
    // the addView call below throws.
    View root = inflater.inflate(R.layout.fragment_settings_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDeveloperBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after any break it holds the ID of the first view
    // that was not found. The lookup order decides which ID is reported when several are absent.
    int id;
    missingId: {
      id = R.id.developer_settings_layout;
      LinearLayout developerSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerSettingsLayout == null) {
        break missingId;
      }

      id = R.id.site_id_btn;
      TextView siteIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (siteIdBtn == null) {
        break missingId;
      }

      id = R.id.site_id_et;
      EditText siteIdEt = ViewBindings.findChildViewById(rootView, id);
      if (siteIdEt == null) {
        break missingId;
      }

      id = R.id.site_id_tv;
      TextView siteIdTv = ViewBindings.findChildViewById(rootView, id);
      if (siteIdTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view exception.
      return new FragmentSettingsDeveloperBinding((LinearLayout) rootView, developerSettingsLayout,
          siteIdBtn, siteIdEt, siteIdTv, title);
    }
    // getResourceName turns the numeric ID into its full name in the form package:id/name, so the
    // message names the layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
