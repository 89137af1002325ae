/*
 * Binds the fragment_setting_termsofservice layout: two text views and an included settings
 * toolbar. inflate builds the tree and passes the root to bind, which finds termsofserviceconsult,
 * termsofservicelink and toolbar in that order. bind wraps the toolbar in a ToolbarSettingsBinding
 * and returns a binding holding them and the root, or throws naming the first missing id.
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

/**
 * A view binding for a {@link LinearLayout} layout.
 */
public final class FragmentSettingTermsofserviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView termsofserviceconsult;

  @NonNull
  public final TextView termsofservicelink;

  /**
   * The nested toolbar binding, built in bind from the view found under the toolbar id.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingTermsofserviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView termsofserviceconsult, @NonNull TextView termsofservicelink,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.termsofserviceconsult = termsofserviceconsult;
    this.termsofservicelink = termsofservicelink;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingTermsofserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingTermsofserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_termsofservice, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingTermsofserviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.termsofserviceconsult;
      TextView termsofserviceconsult = ViewBindings.findChildViewById(rootView, id);
      if (termsofserviceconsult == null) {
        break missingId;
      }

      id = R.id.termsofservicelink;
      TextView termsofservicelink = ViewBindings.findChildViewById(rootView, id);
      if (termsofservicelink == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checked for null before the nested bind, so a missing toolbar is reported through the same
      // message as the other views.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      return new FragmentSettingTermsofserviceBinding((LinearLayout) rootView, termsofserviceconsult,
          termsofservicelink, binding_toolbar);
    }
    // Reached only via a break; id names the view that failed, for example termsofservicelink when
    // the consult text exists but the link does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
