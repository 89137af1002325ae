/*
 * Gives typed access to the views of the fragment_settings_information layout. Both inflate
 * methods end in bind, which can also take a tree inflated elsewhere. bind looks up six TextViews
 * and the toolbar in a fixed order, wraps the toolbar in a ToolbarSettingsBinding and passes
 * everything to the private constructor, so the fields are final and set once. If a lookup fails,
 * bind throws a NullPointerException that names the missing id.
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

public final class FragmentSettingsInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idaccount;

  @NonNull
  public final TextView informationemail;

  @NonNull
  public final TextView informationid;

  @NonNull
  public final TextView managepassword;

  @NonNull
  public final TextView settingemailaccount;

  @NonNull
  public final TextView settinginformation;

  /**
   * A nested binding rather than a raw View, so the views inside the included toolbar are reached
   * through its own fields.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  private FragmentSettingsInformationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idaccount, @NonNull TextView informationemail,
      @NonNull TextView informationid, @NonNull TextView managepassword,
      @NonNull TextView settingemailaccount, @NonNull TextView settinginformation,
      @NonNull ToolbarSettingsBinding toolbar) {
    this.rootView = rootView;
    this.idaccount = idaccount;
    this.informationemail = informationemail;
    this.informationid = informationid;
    this.managepassword = managepassword;
    this.settingemailaccount = settingemailaccount;
    this.settinginformation = settinginformation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent: the root gets no layout parameters from
    // a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout parameters for that
    // parent while leaving attachment to the next step. When attachToParent is true the parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settings_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsInformationBinding bind(@NonNull View rootView) {
    // The first lookup that fails leaves its id in "id" for the error message.
    int id;
    // Lookups stop at the first miss, so their order decides the message: if idaccount and toolbar
    // are both absent, only idaccount is reported.
    missingId: {
      id = R.id.idaccount;
      TextView idaccount = ViewBindings.findChildViewById(rootView, id);
      if (idaccount == null) {
        break missingId;
      }

      id = R.id.informationemail;
      TextView informationemail = ViewBindings.findChildViewById(rootView, id);
      if (informationemail == null) {
        break missingId;
      }

      id = R.id.informationid;
      TextView informationid = ViewBindings.findChildViewById(rootView, id);
      if (informationid == null) {
        break missingId;
      }

      id = R.id.managepassword;
      TextView managepassword = ViewBindings.findChildViewById(rootView, id);
      if (managepassword == null) {
        break missingId;
      }

      id = R.id.settingemailaccount;
      TextView settingemailaccount = ViewBindings.findChildViewById(rootView, id);
      if (settingemailaccount == null) {
        break missingId;
      }

      id = R.id.settinginformation;
      TextView settinginformation = ViewBindings.findChildViewById(rootView, id);
      if (settinginformation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      // The cast assumes the layout root is a LinearLayout; any other root fails here with a
      // ClassCastException, not with the missing-id error.
      return new FragmentSettingsInformationBinding((LinearLayout) rootView, idaccount,
          informationemail, informationid, managepassword, settingemailaccount, settinginformation,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
