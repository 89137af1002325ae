/*
 * Gives typed access to the fragment_settings_notifications layout: three TextViews, two
 * SwitchCompat toggles, and the included toolbar as a ToolbarSettingsBinding. The inflate methods
 * produce the view tree and hand it to bind. bind resolves the six children in a fixed order and
 * passes them to the private constructor. The first lookup that returns null ends binding with a
 * NullPointerException naming that id. The binding only holds references; it neither reads nor
 * sets any switch state.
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

public final class FragmentSettingsNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allowemailnotif;

  @NonNull
  public final TextView nativnotif;

  @NonNull
  public final TextView notifpref;

  /**
   * Typed as SwitchCompat, so checked state and listeners go through the AppCompat switch API;
   * bind's assignment requires the view with that id to be a SwitchCompat or a subclass of it.
   */
  @NonNull
  public final SwitchCompat switchAllowNotif;

  @NonNull
  public final SwitchCompat switchAllowNotifEmail;

  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingsNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allowemailnotif, @NonNull TextView nativnotif,
      @NonNull TextView notifpref, @NonNull SwitchCompat switchAllowNotif,
      @NonNull SwitchCompat switchAllowNotifEmail, @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.allowemailnotif = allowemailnotif;
    this.nativnotif = nativnotif;
    this.notifpref = notifpref;
    this.switchAllowNotif = switchAllowNotif;
    this.switchAllowNotifEmail = switchAllowNotifEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so bind always receives
    // the layout root itself rather than the parent the inflater would otherwise return.
    View root = inflater.inflate(R.layout.fragment_settings_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsNotificationsBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // The block is left either by return with a full binding or by break after a failed lookup, so
    // leaving it leads only to the throw.
    missingId: {
      id = R.id.allowemailnotif;
      TextView allowemailnotif = ViewBindings.findChildViewById(rootView, id);
      if (allowemailnotif == null) {
        break missingId;
      }

      id = R.id.nativnotif;
      TextView nativnotif = ViewBindings.findChildViewById(rootView, id);
      if (nativnotif == null) {
        break missingId;
      }

      id = R.id.notifpref;
      TextView notifpref = ViewBindings.findChildViewById(rootView, id);
      if (notifpref == null) {
        break missingId;
      }

      id = R.id.switch_allow_notif;
      SwitchCompat switchAllowNotif = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowNotif == null) {
        break missingId;
      }

      id = R.id.switch_allow_notif_email;
      SwitchCompat switchAllowNotifEmail = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowNotifEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view is known to be non-null, and turns it into a binding for
      // the included layout's own views.
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      // The cast fails with a ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSettingsNotificationsBinding((LinearLayout) rootView, allowemailnotif,
          nativnotif, notifpref, switchAllowNotif, switchAllowNotifEmail, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
