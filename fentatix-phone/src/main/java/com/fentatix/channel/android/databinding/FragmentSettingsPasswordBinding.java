/*
 * Gives typed access to the fragment_settings_password layout: two TextViews and the included
 * toolbar wrapped as a ToolbarSettingsBinding. Callers either inflate the layout or pass an
 * existing tree. bind resolves manageaccount, settingtomanage and toolbar in that order. It then
 * builds the immutable binding or throws a NullPointerException that names the first missing id.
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

public final class FragmentSettingsPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView manageaccount;

  @NonNull
  public final TextView settingtomanage;

  /**
   * Holds the toolbar's own binding, so its inner views are reached as that binding's fields
   * rather than through findViewById.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingsPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView manageaccount, @NonNull TextView settingtomanage,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.manageaccount = manageaccount;
    this.settingtomanage = settingtomanage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_password, parent, false);
    // Setting attachToParent with a null parent fails at addView, so a non-null parent is required
    // whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPasswordBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    missingId: {
      id = R.id.manageaccount;
      TextView manageaccount = ViewBindings.findChildViewById(rootView, id);
      if (manageaccount == null) {
        break missingId;
      }

      id = R.id.settingtomanage;
      TextView settingtomanage = ViewBindings.findChildViewById(rootView, id);
      if (settingtomanage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      return new FragmentSettingsPasswordBinding((LinearLayout) rootView, manageaccount,
          settingtomanage, binding_toolbar);
    }
    // Reached only by a break; the message carries the id's resource name rather than the bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
