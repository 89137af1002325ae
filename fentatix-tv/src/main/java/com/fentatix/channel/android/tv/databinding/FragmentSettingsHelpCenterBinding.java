/*
 * Gives typed access to the views of the fragment_settings_help_center layout. Both inflate
 * overloads create the layout and pass its root to bind. bind looks up eight child views, from
 * contact_title through title, and builds the binding only if all of them exist. On the first
 * absent ID it stops and throws a NullPointerException naming that ID. The root must be a
 * LinearLayout.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentSettingsHelpCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final TextView contactTxt;

  @NonNull
  public final TextView contactUrl;

  @NonNull
  public final TextView helpCenter;

  @NonNull
  public final LinearLayout helpCenterLayout;

  @NonNull
  public final TextView helpTxt;

  @NonNull
  public final TextView helpUrl;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this private constructor, and only after all eight lookups have returned
   * non-null views, so every public field is set and non-null.
   */
  private FragmentSettingsHelpCenterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactTitle, @NonNull TextView contactTxt, @NonNull TextView contactUrl,
      @NonNull TextView helpCenter, @NonNull LinearLayout helpCenterLayout,
      @NonNull TextView helpTxt, @NonNull TextView helpUrl, @NonNull TextView title) {
    this.rootView = rootView;
    this.contactTitle = contactTitle;
    this.contactTxt = contactTxt;
    this.contactUrl = contactUrl;
    this.helpCenter = helpCenter;
    this.helpCenterLayout = helpCenterLayout;
    this.helpTxt = helpTxt;
    this.helpUrl = helpUrl;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-based layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false, and attaching is done separately below. When attachToParent is
    // true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHelpCenterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a single exit for every failed lookup. Each break skips the
    // constructor call and falls through to the exception below, with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.contact_title;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.contact_txt;
      TextView contactTxt = ViewBindings.findChildViewById(rootView, id);
      if (contactTxt == null) {
        break missingId;
      }

      id = R.id.contact_url;
      TextView contactUrl = ViewBindings.findChildViewById(rootView, id);
      if (contactUrl == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.help_center_layout;
      // helpCenterLayout is the only lookup here typed as a LinearLayout. If the view with this ID
      // has another type, the assignment fails with a ClassCastException instead of a null result.
      LinearLayout helpCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpCenterLayout == null) {
        break missingId;
      }

      id = R.id.help_txt;
      TextView helpTxt = ViewBindings.findChildViewById(rootView, id);
      if (helpTxt == null) {
        break missingId;
      }

      id = R.id.help_url;
      TextView helpUrl = ViewBindings.findChildViewById(rootView, id);
      if (helpUrl == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only if all eight lookups succeeded. The cast requires the root view to be
      // a LinearLayout.
      return new FragmentSettingsHelpCenterBinding((LinearLayout) rootView, contactTitle, contactTxt,
          contactUrl, helpCenter, helpCenterLayout, helpTxt, helpUrl, title);
    }
    // The resource name, for example package:id/help_url when helpUrl is absent, is appended to
    // the exception message so the failing ID can be read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
