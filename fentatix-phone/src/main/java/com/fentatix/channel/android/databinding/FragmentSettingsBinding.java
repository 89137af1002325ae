/*
 * Builds and holds typed references to the views of the settings screen layout, so callers need no
 * repeated id lookups. The layout is inflated through the inflate overloads, or an existing root
 * is passed to bind, which finds every required child by id. bind then either builds one immutable
 * binding or throws naming the first id it could not find. The nested toolbar gets its own
 * ToolbarSettingsBinding, and getRoot hands back the LinearLayout that was bound. Instances carry
 * no state beyond these final references, so one binding per inflated root is all the class needs.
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
 * Implements the ViewBinding contract, whose one required method is getRoot. The private
 * constructor means bind is the only way to get an instance, and every reference it stores was
 * checked non-null first.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the incoming root to that class, so the layout's root
   * element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public TextView field here, this points at a view found under the root at bind time
   * and never changes afterwards.
   */
  @NonNull
  public final TextView accountsetting;

  @NonNull
  public final TextView fentatixSAS;

  @NonNull
  public final TextView appreferencessettings;

  @NonNull
  public final TextView appverison;

  @NonNull
  public final TextView cookiessetting;

  @NonNull
  public final TextView countrycode;

  @NonNull
  public final TextView developerSettingsTitleTv;

  @NonNull
  public final TextView developerSettingsTv;

  @NonNull
  public final TextView helpcentersetting;

  @NonNull
  public final TextView informationsetting;

  @NonNull
  public final TextView legalssetting;

  @NonNull
  public final TextView passwordsetting;

  @NonNull
  public final TextView privacypolicysetting;

  @NonNull
  public final TextView ratethisappsettings;

  @NonNull
  public final TextView settingConsentTv;

  @NonNull
  public final TextView settingNotifs;

  @NonNull
  public final TextView settingdownload;

  /**
   * The LinearLayout-typed fields need their ids declared on LinearLayout views in the layout; a
   * view of another class under one of these ids fails the cast during lookup instead of producing
   * the missing-view error.
   */
  @NonNull
  public final LinearLayout settingsConsentLayout;

  @NonNull
  public final LinearLayout settingsCookies;

  @NonNull
  public final LinearLayout settingsDeveloperLayout;

  @NonNull
  public final LinearLayout settingsDownload;

  @NonNull
  public final LinearLayout settingsHelpCenter;

  @NonNull
  public final LinearLayout settingsInformation;

  @NonNull
  public final LinearLayout settingsNotifications;

  @NonNull
  public final LinearLayout settingsPassword;

  @NonNull
  public final LinearLayout settingsPrivacyPolicy;

  @NonNull
  public final LinearLayout settingsRateApp;

  @NonNull
  public final LinearLayout settingsShare;

  @NonNull
  public final LinearLayout settingsSubscriptionDetails;

  @NonNull
  public final LinearLayout settingsTermsOfService;

  @NonNull
  public final TextView settingslogout;

  @NonNull
  public final TextView settingsupport;

  @NonNull
  public final TextView sharesetting;

  @NonNull
  public final TextView subscdetailsettings;

  @NonNull
  public final TextView subscsetting;

  @NonNull
  public final TextView termsofservicsetting;

  /**
   * Holds a nested binding rather than a view, so the toolbar's own children are reached through
   * this object's fields.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  /**
   * Arguments are positional and many share a type, so swapping two TextViews here or in the call
   * from bind still compiles but wires the wrong views to the fields.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView accountsetting,
      @NonNull TextView fentatixSAS, @NonNull TextView appreferencessettings,
      @NonNull TextView appverison, @NonNull TextView cookiessetting, @NonNull TextView countrycode,
      @NonNull TextView developerSettingsTitleTv, @NonNull TextView developerSettingsTv,
      @NonNull TextView helpcentersetting, @NonNull TextView informationsetting,
      @NonNull TextView legalssetting, @NonNull TextView passwordsetting,
      @NonNull TextView privacypolicysetting, @NonNull TextView ratethisappsettings,
      @NonNull TextView settingConsentTv, @NonNull TextView settingNotifs,
      @NonNull TextView settingdownload, @NonNull LinearLayout settingsConsentLayout,
      @NonNull LinearLayout settingsCookies, @NonNull LinearLayout settingsDeveloperLayout,
      @NonNull LinearLayout settingsDownload, @NonNull LinearLayout settingsHelpCenter,
      @NonNull LinearLayout settingsInformation, @NonNull LinearLayout settingsNotifications,
      @NonNull LinearLayout settingsPassword, @NonNull LinearLayout settingsPrivacyPolicy,
      @NonNull LinearLayout settingsRateApp, @NonNull LinearLayout settingsShare,
      @NonNull LinearLayout settingsSubscriptionDetails, @NonNull LinearLayout settingsTermsOfService,
      @NonNull TextView settingslogout, @NonNull TextView settingsupport,
      @NonNull TextView sharesetting, @NonNull TextView subscdetailsettings,
      @NonNull TextView subscsetting, @NonNull TextView termsofservicsetting,
      @NonNull ToolbarSettingsBinding toolbar) {
    // Only stores references; all null checks have already happened in bind.
    this.rootView = rootView;
    this.accountsetting = accountsetting;
    this.fentatixSAS = fentatixSAS;
    this.appreferencessettings = appreferencessettings;
    this.appverison = appverison;
    this.cookiessetting = cookiessetting;
    this.countrycode = countrycode;
    this.developerSettingsTitleTv = developerSettingsTitleTv;
    this.developerSettingsTv = developerSettingsTv;
    this.helpcentersetting = helpcentersetting;
    this.informationsetting = informationsetting;
    this.legalssetting = legalssetting;
    this.passwordsetting = passwordsetting;
    this.privacypolicysetting = privacypolicysetting;
    this.ratethisappsettings = ratethisappsettings;
    this.settingConsentTv = settingConsentTv;
    this.settingNotifs = settingNotifs;
    this.settingdownload = settingdownload;
    this.settingsConsentLayout = settingsConsentLayout;
    this.settingsCookies = settingsCookies;
    this.settingsDeveloperLayout = settingsDeveloperLayout;
    this.settingsDownload = settingsDownload;
    this.settingsHelpCenter = settingsHelpCenter;
    this.settingsInformation = settingsInformation;
    this.settingsNotifications = settingsNotifications;
    this.settingsPassword = settingsPassword;
    this.settingsPrivacyPolicy = settingsPrivacyPolicy;
    this.settingsRateApp = settingsRateApp;
    this.settingsShare = settingsShare;
    this.settingsSubscriptionDetails = settingsSubscriptionDetails;
    this.settingsTermsOfService = settingsTermsOfService;
    this.settingslogout = settingslogout;
    this.settingsupport = settingsupport;
    this.sharesetting = sharesetting;
    this.subscdetailsettings = subscdetailsettings;
    this.subscsetting = subscsetting;
    this.termsofservicsetting = termsofservicsetting;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call, namely the view that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, LayoutInflater has nothing to generate layout params from, so layout
    // attributes on the XML root are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout root itself rather than the
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child; this happens before bind, so if bind throws,
      // the view stays added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Every lookup leaves the block on a missing view, with its id kept for the error.
    int id;
    // Leaving this block normally is impossible because its last statement returns, so the code
    // after it runs only after a break.
    missingId: {
      // For example, if settings_share and toolbar were both absent, the break happens at
      // settings_share with id still holding that value, and the later toolbar lookup never runs.
      id = R.id.accountsetting;
      // The result type is inferred from the local's declared type, so a view of an unexpected
      // class under this id throws ClassCastException instead of taking the missing-view path.
      TextView accountsetting = ViewBindings.findChildViewById(rootView, id);
      if (accountsetting == null) {
        break missingId;
      }

      id = R.id.fentatixSAS;
      TextView fentatixSAS = ViewBindings.findChildViewById(rootView, id);
      if (fentatixSAS == null) {
        break missingId;
      }

      id = R.id.appreferencessettings;
      TextView appreferencessettings = ViewBindings.findChildViewById(rootView, id);
      if (appreferencessettings == null) {
        break missingId;
      }

      id = R.id.appverison;
      TextView appverison = ViewBindings.findChildViewById(rootView, id);
      if (appverison == null) {
        break missingId;
      }

      id = R.id.cookiessetting;
      TextView cookiessetting = ViewBindings.findChildViewById(rootView, id);
      if (cookiessetting == null) {
        break missingId;
      }

      id = R.id.countrycode;
      TextView countrycode = ViewBindings.findChildViewById(rootView, id);
      if (countrycode == null) {
        break missingId;
      }

      // Snake-case ids such as this one map to camel-case field names, so renaming either side in
      // the layout or here must keep the pair consistent.
      id = R.id.developer_settings_title_tv;
      TextView developerSettingsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (developerSettingsTitleTv == null) {
        break missingId;
      }

      id = R.id.developer_settings_tv;
      TextView developerSettingsTv = ViewBindings.findChildViewById(rootView, id);
      if (developerSettingsTv == null) {
        break missingId;
      }

      id = R.id.helpcentersetting;
      TextView helpcentersetting = ViewBindings.findChildViewById(rootView, id);
      if (helpcentersetting == null) {
        break missingId;
      }

      id = R.id.informationsetting;
      TextView informationsetting = ViewBindings.findChildViewById(rootView, id);
      if (informationsetting == null) {
        break missingId;
      }

      id = R.id.legalssetting;
      TextView legalssetting = ViewBindings.findChildViewById(rootView, id);
      if (legalssetting == null) {
        break missingId;
      }

      id = R.id.passwordsetting;
      TextView passwordsetting = ViewBindings.findChildViewById(rootView, id);
      if (passwordsetting == null) {
        break missingId;
      }

      id = R.id.privacypolicysetting;
      TextView privacypolicysetting = ViewBindings.findChildViewById(rootView, id);
      if (privacypolicysetting == null) {
        break missingId;
      }

      id = R.id.ratethisappsettings;
      TextView ratethisappsettings = ViewBindings.findChildViewById(rootView, id);
      if (ratethisappsettings == null) {
        break missingId;
      }

      id = R.id.setting_consent_tv;
      TextView settingConsentTv = ViewBindings.findChildViewById(rootView, id);
      if (settingConsentTv == null) {
        break missingId;
      }

      id = R.id.settingNotifs;
      TextView settingNotifs = ViewBindings.findChildViewById(rootView, id);
      if (settingNotifs == null) {
        break missingId;
      }

      id = R.id.settingdownload;
      TextView settingdownload = ViewBindings.findChildViewById(rootView, id);
      if (settingdownload == null) {
        break missingId;
      }

      id = R.id.settings_consent_layout;
      LinearLayout settingsConsentLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsConsentLayout == null) {
        break missingId;
      }

      id = R.id.settings_cookies;
      LinearLayout settingsCookies = ViewBindings.findChildViewById(rootView, id);
      if (settingsCookies == null) {
        break missingId;
      }

      id = R.id.settings_developer_layout;
      LinearLayout settingsDeveloperLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsDeveloperLayout == null) {
        break missingId;
      }

      id = R.id.settings_download;
      LinearLayout settingsDownload = ViewBindings.findChildViewById(rootView, id);
      if (settingsDownload == null) {
        break missingId;
      }

      id = R.id.settings_help_center;
      LinearLayout settingsHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (settingsHelpCenter == null) {
        break missingId;
      }

      id = R.id.settings_information;
      LinearLayout settingsInformation = ViewBindings.findChildViewById(rootView, id);
      if (settingsInformation == null) {
        break missingId;
      }

      id = R.id.settings_notifications;
      LinearLayout settingsNotifications = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotifications == null) {
        break missingId;
      }

      id = R.id.settings_password;
      LinearLayout settingsPassword = ViewBindings.findChildViewById(rootView, id);
      if (settingsPassword == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy;
      LinearLayout settingsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.settings_rate_app;
      LinearLayout settingsRateApp = ViewBindings.findChildViewById(rootView, id);
      if (settingsRateApp == null) {
        break missingId;
      }

      id = R.id.settings_share;
      LinearLayout settingsShare = ViewBindings.findChildViewById(rootView, id);
      if (settingsShare == null) {
        break missingId;
      }

      id = R.id.settings_subscription_details;
      LinearLayout settingsSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.settings_terms_of_service;
      LinearLayout settingsTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (settingsTermsOfService == null) {
        break missingId;
      }

      id = R.id.settingslogout;
      TextView settingslogout = ViewBindings.findChildViewById(rootView, id);
      if (settingslogout == null) {
        break missingId;
      }

      id = R.id.settingsupport;
      TextView settingsupport = ViewBindings.findChildViewById(rootView, id);
      if (settingsupport == null) {
        break missingId;
      }

      id = R.id.sharesetting;
      TextView sharesetting = ViewBindings.findChildViewById(rootView, id);
      if (sharesetting == null) {
        break missingId;
      }

      id = R.id.subscdetailsettings;
      TextView subscdetailsettings = ViewBindings.findChildViewById(rootView, id);
      if (subscdetailsettings == null) {
        break missingId;
      }

      id = R.id.subscsetting;
      TextView subscsetting = ViewBindings.findChildViewById(rootView, id);
      if (subscsetting == null) {
        break missingId;
      }

      id = R.id.termsofservicsetting;
      TextView termsofservicsetting = ViewBindings.findChildViewById(rootView, id);
      if (termsofservicsetting == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only its presence is checked here; its contents are handed
      // to the nested binding below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so any failure inside the nested bind propagates out of
      // this method unchanged.
      ToolbarSettingsBinding binding_toolbar = ToolbarSettingsBinding.bind(toolbar);

      // The cast assumes the root is a LinearLayout; the argument order mirrors the constructor's
      // parameter list exactly.
      return new FragmentSettingsBinding((LinearLayout) rootView, accountsetting, fentatixSAS,
          appreferencessettings, appverison, cookiessetting, countrycode, developerSettingsTitleTv,
          developerSettingsTv, helpcentersetting, informationsetting, legalssetting,
          passwordsetting, privacypolicysetting, ratethisappsettings, settingConsentTv,
          settingNotifs, settingdownload, settingsConsentLayout, settingsCookies,
          settingsDeveloperLayout, settingsDownload, settingsHelpCenter, settingsInformation,
          settingsNotifications, settingsPassword, settingsPrivacyPolicy, settingsRateApp,
          settingsShare, settingsSubscriptionDetails, settingsTermsOfService, settingslogout,
          settingsupport, sharesetting, subscdetailsettings, subscsetting, termsofservicsetting,
          binding_toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/entry, so the message shows the name of the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException, not an inflation exception, when the layout lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
