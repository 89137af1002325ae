/*
 * Maps the fragment_settings_cookies layout onto a holder with a LinearLayout root and five
 * required children: four TextViews and one LinearLayout. inflate builds the tree, and bind checks
 * each id in a fixed order. bind either returns the filled holder or throws, naming the first id
 * it could not find.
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

public final class FragmentSettingsCookiesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to LinearLayout, so the layout's top view must be of that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cookiepolicyUrl;

  @NonNull
  public final LinearLayout cookiesLayout;

  @NonNull
  public final TextView cookiesPolicy;

  @NonNull
  public final TextView cookiesTitle;

  @NonNull
  public final TextView policyConsult;

  /**
   * Called only from bind once all five views are found, so each field is non-null for the
   * lifetime of the holder.
   */
  private FragmentSettingsCookiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cookiepolicyUrl, @NonNull LinearLayout cookiesLayout,
      @NonNull TextView cookiesPolicy, @NonNull TextView cookiesTitle,
      @NonNull TextView policyConsult) {
    this.rootView = rootView;
    this.cookiepolicyUrl = cookiepolicyUrl;
    this.cookiesLayout = cookiesLayout;
    this.cookiesPolicy = cookiesPolicy;
    this.cookiesTitle = cookiesTitle;
    this.policyConsult = policyConsult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsCookiesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the new root and not the parent, which keeps bind's
    // input the same whether or not attaching is asked for.
    View root = inflater.inflate(R.layout.fragment_settings_cookies, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or it throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsCookiesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Each step stores its id before the lookup, so the break always leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.cookiepolicy_url;
      // The typed local makes a view of the wrong class under cookiepolicy_url fail with
      // ClassCastException rather than null.
      TextView cookiepolicyUrl = ViewBindings.findChildViewById(rootView, id);
      if (cookiepolicyUrl == null) {
        break missingId;
      }

      id = R.id.cookies_layout;
      LinearLayout cookiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (cookiesLayout == null) {
        break missingId;
      }

      id = R.id.cookies_policy;
      TextView cookiesPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cookiesPolicy == null) {
        break missingId;
      }

      id = R.id.cookies_title;
      TextView cookiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (cookiesTitle == null) {
        break missingId;
      }

      id = R.id.policy_consult;
      // Example: if only policy_consult is absent, the first four lookups succeed and this returns
      // null. The break then leaves id at R.id.policy_consult for the message below.
      TextView policyConsult = ViewBindings.findChildViewById(rootView, id);
      if (policyConsult == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new FragmentSettingsCookiesBinding((LinearLayout) rootView, cookiepolicyUrl,
          cookiesLayout, cookiesPolicy, cookiesTitle, policyConsult);
    }
    // Only a missing view reaches this line. The resource name is appended to a fixed prefix in
    // the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
