/*
 * Binds the fragment_setting_developer layout: a site-id label, an edit field, a go button and an
 * included settings toolbar. inflate builds the tree and calls bind, which finds each id in order
 * and wraps the toolbar view in its own ToolbarSettingsBinding. It returns a binding with the
 * root, or throws naming the first missing id.
 */
package com.fentatix.channel.android.databinding;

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

import com.fentatix.channel.android.R;

/**
 * A view binding for a {@link LinearLayout} layout.
 */
public final class FragmentSettingDeveloperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView, so the view under go_btn only needs to be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView goBtn;

  @NonNull
  public final EditText siteIdEt;

  @NonNull
  public final TextView siteIdTv;

  /**
   * Holds the binding built from the view found under the toolbar id, not that view itself.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingDeveloperBinding(@NonNull LinearLayout rootView, @NonNull TextView goBtn,
      @NonNull EditText siteIdEt, @NonNull TextView siteIdTv, @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.goBtn = goBtn;
    this.siteIdEt = siteIdEt;
    this.siteIdTv = siteIdTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingDeveloperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.go_btn;
      TextView goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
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

      id = R.id.toolbar;
      // Found as a plain View because only its presence is checked here; its inner structure is
      // left to ToolbarSettingsBinding.bind on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Any exception it
      // throws passes straight out of this method rather than through the missing-id message
      // below.
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      return new FragmentSettingDeveloperBinding((LinearLayout) rootView, goBtn, siteIdEt, siteIdTv,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
