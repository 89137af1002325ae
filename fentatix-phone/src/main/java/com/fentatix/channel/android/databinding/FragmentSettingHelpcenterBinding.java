/*
 * Binds the fragment_setting_helpcenter layout: six text views for help-center and contact text
 * and links, plus an included settings toolbar. inflate creates the tree and calls bind, which
 * resolves the six text ids and then the toolbar in a fixed order. It wraps the toolbar in a
 * ToolbarSettingsBinding and returns the filled binding, or throws naming the first id not found.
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
public final class FragmentSettingHelpcenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpcentercontactlink;

  @NonNull
  public final TextView helpcenterlink;

  @NonNull
  public final TextView settingcontactTitle;

  @NonNull
  public final TextView settinghelpcenterTitle;

  @NonNull
  public final TextView settinghelpcenterconsult;

  @NonNull
  public final TextView settinghelpcentercontact;

  /**
   * Holds a nested binding built from the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingHelpcenterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpcentercontactlink, @NonNull TextView helpcenterlink,
      @NonNull TextView settingcontactTitle, @NonNull TextView settinghelpcenterTitle,
      @NonNull TextView settinghelpcenterconsult, @NonNull TextView settinghelpcentercontact,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.helpcentercontactlink = helpcentercontactlink;
    this.helpcenterlink = helpcenterlink;
    this.settingcontactTitle = settingcontactTitle;
    this.settinghelpcenterTitle = settinghelpcenterTitle;
    this.settinghelpcenterconsult = settinghelpcenterconsult;
    this.settinghelpcentercontact = settinghelpcentercontact;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingHelpcenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a binding with no parent: no layout params come from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingHelpcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the step below when it
    // is asked for.
    View root = inflater.inflate(R.layout.fragment_setting_helpcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingHelpcenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six text ids are checked first and the toolbar last, so a layout missing both
    // settingcontactTitle and the toolbar reports settingcontactTitle.
    missingId: {
      id = R.id.helpcentercontactlink;
      TextView helpcentercontactlink = ViewBindings.findChildViewById(rootView, id);
      if (helpcentercontactlink == null) {
        break missingId;
      }

      id = R.id.helpcenterlink;
      TextView helpcenterlink = ViewBindings.findChildViewById(rootView, id);
      if (helpcenterlink == null) {
        break missingId;
      }

      id = R.id.settingcontactTitle;
      TextView settingcontactTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingcontactTitle == null) {
        break missingId;
      }

      id = R.id.settinghelpcenterTitle;
      TextView settinghelpcenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (settinghelpcenterTitle == null) {
        break missingId;
      }

      id = R.id.settinghelpcenterconsult;
      TextView settinghelpcenterconsult = ViewBindings.findChildViewById(rootView, id);
      if (settinghelpcenterconsult == null) {
        break missingId;
      }

      id = R.id.settinghelpcentercontact;
      TextView settinghelpcentercontact = ViewBindings.findChildViewById(rootView, id);
      if (settinghelpcentercontact == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, since only its presence is checked before it is wrapped.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from the nested bind escapes directly, without the missing-id message built
      // below.
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      // Casts the root to LinearLayout; a different root type throws ClassCastException here,
      // after all the children were found.
      return new FragmentSettingHelpcenterBinding((LinearLayout) rootView, helpcentercontactlink,
          helpcenterlink, settingcontactTitle, settinghelpcenterTitle, settinghelpcenterconsult,
          settinghelpcentercontact, binding_toolbar);
    }
    // id still holds the value set by the step that broke out; getResourceName turns it into a
    // readable name for the message, such as one ending in id/helpcenterlink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
