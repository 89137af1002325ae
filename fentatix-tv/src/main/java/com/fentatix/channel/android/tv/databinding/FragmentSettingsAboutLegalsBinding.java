/*
 * Connects the fragment_settings_about_legals layout, whose root must be a LinearLayout, to twelve
 * typed fields: nine TextViews and three LinearLayouts. Both inflate overloads end in bind, which
 * can also be called directly on a view tree that already exists. bind checks each id in turn and
 * builds the holder only after all twelve are found. The fields are public and final, so callers
 * read them directly but cannot put another view in their place.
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

public final class FragmentSettingsAboutLegalsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view bind received, after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutPrivacyConsult;

  /**
   * A LinearLayout field, so the view under about_privacy_layout must be a LinearLayout or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout aboutPrivacyLayout;

  @NonNull
  public final TextView aboutPrivacyTitle;

  @NonNull
  public final TextView aboutPrivacyUrl;

  @NonNull
  public final TextView aboutTerms;

  @NonNull
  public final TextView aboutTermsConsult;

  @NonNull
  public final LinearLayout aboutTermsLayout;

  @NonNull
  public final TextView aboutTermsUrl;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView versionTitle;

  @NonNull
  public final LinearLayout versionTitleLayout;

  /**
   * Private, so an instance can only be obtained through bind, which guarantees that no argument
   * is null.
   */
  private FragmentSettingsAboutLegalsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutPrivacyConsult, @NonNull LinearLayout aboutPrivacyLayout,
      @NonNull TextView aboutPrivacyTitle, @NonNull TextView aboutPrivacyUrl,
      @NonNull TextView aboutTerms, @NonNull TextView aboutTermsConsult,
      @NonNull LinearLayout aboutTermsLayout, @NonNull TextView aboutTermsUrl,
      @NonNull TextView aboutTitle, @NonNull TextView appVersion, @NonNull TextView versionTitle,
      @NonNull LinearLayout versionTitleLayout) {
    this.rootView = rootView;
    this.aboutPrivacyConsult = aboutPrivacyConsult;
    this.aboutPrivacyLayout = aboutPrivacyLayout;
    this.aboutPrivacyTitle = aboutPrivacyTitle;
    this.aboutPrivacyUrl = aboutPrivacyUrl;
    this.aboutTerms = aboutTerms;
    this.aboutTermsConsult = aboutTermsConsult;
    this.aboutTermsLayout = aboutTermsLayout;
    this.aboutTermsUrl = aboutTermsUrl;
    this.aboutTitle = aboutTitle;
    this.appVersion = appVersion;
    this.versionTitle = versionTitle;
    this.versionTitleLayout = versionTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAboutLegalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAboutLegalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root, the view
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_settings_about_legals, parent, false);
    if (attachToParent) {
      // Attaching here instead of inside inflate keeps the return value the same in both cases.
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAboutLegalsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // The ids are tried from about_privacy_consult to version_title_layout. A null result at any
    // step skips every later lookup.
    missingId: {
      id = R.id.about_privacy_consult;
      TextView aboutPrivacyConsult = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyConsult == null) {
        break missingId;
      }

      id = R.id.about_privacy_layout;
      LinearLayout aboutPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.about_privacy_title;
      TextView aboutPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.about_privacy_url;
      TextView aboutPrivacyUrl = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyUrl == null) {
        break missingId;
      }

      id = R.id.about_terms;
      TextView aboutTerms = ViewBindings.findChildViewById(rootView, id);
      if (aboutTerms == null) {
        break missingId;
      }

      id = R.id.about_terms_consult;
      TextView aboutTermsConsult = ViewBindings.findChildViewById(rootView, id);
      if (aboutTermsConsult == null) {
        break missingId;
      }

      id = R.id.about_terms_layout;
      LinearLayout aboutTermsLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutTermsLayout == null) {
        break missingId;
      }

      id = R.id.about_terms_url;
      TextView aboutTermsUrl = ViewBindings.findChildViewById(rootView, id);
      if (aboutTermsUrl == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.version_title;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // Example: if every id but version_title_layout is present, eleven lookups succeed and this
      // one returns null. The exception then names version_title_layout, the last id checked.
      id = R.id.version_title_layout;
      LinearLayout versionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionTitleLayout == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The LinearLayout cast throws
      // ClassCastException for any other root type.
      return new FragmentSettingsAboutLegalsBinding((LinearLayout) rootView, aboutPrivacyConsult,
          aboutPrivacyLayout, aboutPrivacyTitle, aboutPrivacyUrl, aboutTerms, aboutTermsConsult,
          aboutTermsLayout, aboutTermsUrl, aboutTitle, appVersion, versionTitle, versionTitleLayout);
    }
    // Converts the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that inflate this layout get this exception at inflate time, before any field could
    // be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
