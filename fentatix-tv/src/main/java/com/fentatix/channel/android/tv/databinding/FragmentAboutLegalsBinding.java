/*
 * Inflates the fragment_about_legals layout and holds ten views found under its LinearLayout root:
 * nine text views and a back button. Both inflate overloads defer to bind, which resolves the ids
 * one after another inside a labeled block. On the first null result it leaves the block with that
 * id still in the local variable, so the thrown NullPointerException can name it. Construction
 * happens only after all ten lookups succeed, so no field is null.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentAboutLegalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutlegalsAppversion;

  @NonNull
  public final TextView aboutlegalsConsult;

  @NonNull
  public final TextView aboutlegalsPrivacyPolicy;

  @NonNull
  public final TextView aboutlegalsTermsTitle;

  @NonNull
  public final TextView aboutlegalsTermsUrl;

  @NonNull
  public final TextView aboutlegalsTermsofuse;

  @NonNull
  public final TextView aboutlegalsTitle;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView policyUrl;

  @NonNull
  public final TextView textAppVersion;

  /**
   * Parameter order must match the call in bind. Nine of the ten views share the TextView type, so
   * swapping two of them would still compile and silently bind the wrong views.
   */
  private FragmentAboutLegalsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutlegalsAppversion, @NonNull TextView aboutlegalsConsult,
      @NonNull TextView aboutlegalsPrivacyPolicy, @NonNull TextView aboutlegalsTermsTitle,
      @NonNull TextView aboutlegalsTermsUrl, @NonNull TextView aboutlegalsTermsofuse,
      @NonNull TextView aboutlegalsTitle, @NonNull Button btnBack, @NonNull TextView policyUrl,
      @NonNull TextView textAppVersion) {
    this.rootView = rootView;
    this.aboutlegalsAppversion = aboutlegalsAppversion;
    this.aboutlegalsConsult = aboutlegalsConsult;
    this.aboutlegalsPrivacyPolicy = aboutlegalsPrivacyPolicy;
    this.aboutlegalsTermsTitle = aboutlegalsTermsTitle;
    this.aboutlegalsTermsUrl = aboutlegalsTermsUrl;
    this.aboutlegalsTermsofuse = aboutlegalsTermsofuse;
    this.aboutlegalsTitle = aboutlegalsTitle;
    this.btnBack = btnBack;
    this.policyUrl = policyUrl;
    this.textAppVersion = textAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not applied against any container
   * until the caller attaches it.
   */
  @NonNull
  public static FragmentAboutLegalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutLegalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added below, so bind
    // always receives the inflated root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_about_legals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutLegalsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for error reporting: with aboutlegals_title and btn_back both absent, the
      // block exits at aboutlegals_title and btn_back is never looked up.
      id = R.id.aboutlegals_appversion;
      TextView aboutlegalsAppversion = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsAppversion == null) {
        break missingId;
      }

      id = R.id.aboutlegals_consult;
      TextView aboutlegalsConsult = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsConsult == null) {
        break missingId;
      }

      id = R.id.aboutlegals_privacy_policy;
      TextView aboutlegalsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.aboutlegals_terms_title;
      TextView aboutlegalsTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsTermsTitle == null) {
        break missingId;
      }

      id = R.id.aboutlegals_terms_url;
      TextView aboutlegalsTermsUrl = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsTermsUrl == null) {
        break missingId;
      }

      id = R.id.aboutlegals_termsofuse;
      TextView aboutlegalsTermsofuse = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsTermsofuse == null) {
        break missingId;
      }

      id = R.id.aboutlegals_title;
      TextView aboutlegalsTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutlegalsTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.policy_url;
      TextView policyUrl = ViewBindings.findChildViewById(rootView, id);
      if (policyUrl == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textAppVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even after all ten children
      // were found.
      return new FragmentAboutLegalsBinding((LinearLayout) rootView, aboutlegalsAppversion,
          aboutlegalsConsult, aboutlegalsPrivacyPolicy, aboutlegalsTermsTitle, aboutlegalsTermsUrl,
          aboutlegalsTermsofuse, aboutlegalsTitle, btnBack, policyUrl, textAppVersion);
    }
    // id still holds the last id assigned inside the block, which is the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
