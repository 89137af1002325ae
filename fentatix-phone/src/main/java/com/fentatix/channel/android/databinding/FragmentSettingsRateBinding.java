/*
 * Gives typed access to the fragment_settings_rate layout: a LinearLayoutCompat container, a
 * TextView, and the included toolbar as a ToolbarSettingsBinding. bind is reached from both
 * inflate methods and resolves the views in that order. It either returns the immutable binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentSettingsRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AppCompat LinearLayoutCompat, while the root field is a framework LinearLayout;
   * these are separate classes, so neither can stand in for the other.
   */
  @NonNull
  public final LinearLayoutCompat storelayout;

  @NonNull
  public final TextView storelink;

  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingsRateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat storelayout, @NonNull TextView storelink,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.storelayout = storelayout;
    this.storelink = storelink;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so the inflater returns the layout
    // root that bind expects, never the parent.
    View root = inflater.inflate(R.layout.fragment_settings_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRateBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Because the lookups run as storelayout, storelink, toolbar, a layout lacking both storelink
    // and toolbar reports storelink.
    missingId: {
      id = R.id.storelayout;
      LinearLayoutCompat storelayout = ViewBindings.findChildViewById(rootView, id);
      if (storelayout == null) {
        break missingId;
      }

      id = R.id.storelink;
      TextView storelink = ViewBindings.findChildViewById(rootView, id);
      if (storelink == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind gets a toolbar view that was actually
      // found.
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      return new FragmentSettingsRateBinding((LinearLayout) rootView, storelayout, storelink,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
