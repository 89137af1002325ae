/*
 * Binds the download settings layout: a few TextViews, one SwitchCompat and a nested toolbar
 * binding. The inflate overloads inflate the layout and call bind, which resolves each id in order
 * and builds an immutable binding or throws naming the first missing id. getRoot returns the bound
 * LinearLayout.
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

public final class FragmentSettingsDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deletedownload;

  @NonNull
  public final TextView downloadpref;

  @NonNull
  public final TextView onlywifi;

  @NonNull
  public final SwitchCompat switchOnlyWifi;

  @NonNull
  public final ToolbarSettingsBinding toolbar;

  /**
   * Declared after toolbar here and looked up after it in bind, so its position in the constructor
   * follows the toolbar argument.
   */
  @NonNull
  public final TextView videonb;

  /**
   * Positional arguments: toolbar comes before videonb, matching the call at the end of bind.
   */
  private FragmentSettingsDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deletedownload, @NonNull TextView downloadpref, @NonNull TextView onlywifi,
      @NonNull SwitchCompat switchOnlyWifi, @NonNull ToolbarSettingsBinding toolbar,
      @NonNull TextView videonb) {
    this.rootView = rootView;
    this.deletedownload = deletedownload;
    this.downloadpref = downloadpref;
    this.onlywifi = onlywifi;
    this.switchOnlyWifi = switchOnlyWifi;
    this.toolbar = toolbar;
    this.videonb = videonb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_settings_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDownloadBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block on a missing view, with its id kept for the error.
    int id;
    missingId: {
      id = R.id.deletedownload;
      TextView deletedownload = ViewBindings.findChildViewById(rootView, id);
      if (deletedownload == null) {
        break missingId;
      }

      id = R.id.downloadpref;
      TextView downloadpref = ViewBindings.findChildViewById(rootView, id);
      if (downloadpref == null) {
        break missingId;
      }

      id = R.id.onlywifi;
      TextView onlywifi = ViewBindings.findChildViewById(rootView, id);
      if (onlywifi == null) {
        break missingId;
      }

      id = R.id.switch_only_wifi;
      SwitchCompat switchOnlyWifi = ViewBindings.findChildViewById(rootView, id);
      if (switchOnlyWifi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built before videonb is looked up, so it runs even when videonb then
      // turns out to be absent and the method throws.
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      id = R.id.videonb;
      TextView videonb = ViewBindings.findChildViewById(rootView, id);
      if (videonb == null) {
        break missingId;
      }

      return new FragmentSettingsDownloadBinding((LinearLayout) rootView, deletedownload,
          downloadpref, onlywifi, switchOnlyWifi, binding_toolbar, videonb);
    }
    // getResourceName turns the failing id into its resource name for the message; if videonb were
    // the only absent view, it would be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
