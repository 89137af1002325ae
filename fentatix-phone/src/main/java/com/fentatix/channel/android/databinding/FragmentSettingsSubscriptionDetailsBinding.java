/*
 * Gives typed access to the fragment_settings_subscription_details layout: a ScrollView, four
 * TextViews, and the included toolbar as a ToolbarSettingsBinding. Both inflate methods inflate
 * the layout detached, optionally add it to the parent, and call bind. bind resolves the six views
 * in a fixed order. It either passes them to the private constructor or throws a
 * NullPointerException that names the first missing id. Fields are final, so a binding stays tied
 * to the tree it was built from.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentSettingsSubscriptionDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ScrollView found below the LinearLayout root, not the root itself; getRoot and containerView
   * are always different views.
   */
  @NonNull
  public final ScrollView containerView;

  /**
   * settingSubsc and settingsSubscription are distinct views, told apart only by the ids
   * setting_subsc and settingsSubscription.
   */
  @NonNull
  public final TextView settingSubsc;

  @NonNull
  public final TextView settingsSubscription;

  @NonNull
  public final TextView settingsubscribetvp;

  @NonNull
  public final TextView settingtomanage;

  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingsSubscriptionDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView containerView, @NonNull TextView settingSubsc,
      @NonNull TextView settingsSubscription, @NonNull TextView settingsubscribetvp,
      @NonNull TextView settingtomanage, @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.settingSubsc = settingSubsc;
    this.settingsSubscription = settingsSubscription;
    this.settingsubscribetvp = settingsubscribetvp;
    this.settingtomanage = settingtomanage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_subscription_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's own root: the views are searched for below it, and it is cast to
   * LinearLayout when the binding is built.
   */
  @NonNull
  public static FragmentSettingsSubscriptionDetailsBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    missingId: {
      id = R.id.container_view;
      ScrollView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // If settingsubscribetvp is the only absent view, the lookups before it succeed and the
      // message names settingsubscribetvp.
      id = R.id.setting_subsc;
      TextView settingSubsc = ViewBindings.findChildViewById(rootView, id);
      if (settingSubsc == null) {
        break missingId;
      }

      id = R.id.settingsSubscription;
      TextView settingsSubscription = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscription == null) {
        break missingId;
      }

      id = R.id.settingsubscribetvp;
      TextView settingsubscribetvp = ViewBindings.findChildViewById(rootView, id);
      if (settingsubscribetvp == null) {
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

      return new FragmentSettingsSubscriptionDetailsBinding((LinearLayout) rootView, containerView,
          settingSubsc, settingsSubscription, settingsubscribetvp, settingtomanage,
          binding_toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
