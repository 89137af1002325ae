/*
 * Gives typed access to the twelve child views of the fragment_settings_information layout, from a
 * sign-in button to the country, identifier and password rows. inflate creates the layout without
 * attaching it at first, optionally adds it to a parent, and then calls bind. bind looks each view
 * up by ID in declaration order. It returns a binding only when every lookup succeeds, and
 * otherwise throws a NullPointerException naming the first ID that was not found. The root must be
 * a LinearLayout.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentSettingsInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatButton, so the view with ID btn_sign_in must be that class or a subclass for
   * the lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView countryTv;

  @NonNull
  public final LinearLayout identifierLayout;

  @NonNull
  public final TextView identifierTitle;

  @NonNull
  public final TextView identifierTv;

  @NonNull
  public final TextView infosTitle;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final TextView passwordManage;

  @NonNull
  public final TextView passwordManageUrl;

  @NonNull
  public final TextView passwordTitle;

  /**
   * The constructor is private and reached only from bind, after all twelve views have been found,
   * so no public field is ever null.
   */
  private FragmentSettingsInformationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSignIn, @NonNull LinearLayout countryLayout,
      @NonNull TextView countryTitle, @NonNull TextView countryTv,
      @NonNull LinearLayout identifierLayout, @NonNull TextView identifierTitle,
      @NonNull TextView identifierTv, @NonNull TextView infosTitle,
      @NonNull LinearLayout passwordLayout, @NonNull TextView passwordManage,
      @NonNull TextView passwordManageUrl, @NonNull TextView passwordTitle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.countryLayout = countryLayout;
    this.countryTitle = countryTitle;
    this.countryTv = countryTv;
    this.identifierLayout = identifierLayout;
    this.identifierTitle = identifierTitle;
    this.identifierTv = identifierTv;
    this.infosTitle = infosTitle;
    this.passwordLayout = passwordLayout;
    this.passwordManage = passwordManage;
    this.passwordManageUrl = passwordManageUrl;
    this.passwordTitle = passwordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The root's layout parameters are
    // then not based on any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, and the parent is used only to build
    // layout parameters. Attachment happens in the next step, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsInformationBinding bind(@NonNull View rootView) {
    // id always holds the ID of the most recent lookup. After a break it therefore identifies the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.country_layout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      // Some IDs in this layout, such as countryTitle, are camelCase while others are snake_case.
      // Each R.id constant matches its layout ID exactly, so renaming an ID in the layout changes
      // the constant used here.
      id = R.id.countryTitle;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.countryTv;
      TextView countryTv = ViewBindings.findChildViewById(rootView, id);
      if (countryTv == null) {
        break missingId;
      }

      id = R.id.identifier_layout;
      LinearLayout identifierLayout = ViewBindings.findChildViewById(rootView, id);
      if (identifierLayout == null) {
        break missingId;
      }

      id = R.id.identifierTitle;
      TextView identifierTitle = ViewBindings.findChildViewById(rootView, id);
      if (identifierTitle == null) {
        break missingId;
      }

      id = R.id.identifierTv;
      TextView identifierTv = ViewBindings.findChildViewById(rootView, id);
      if (identifierTv == null) {
        break missingId;
      }

      id = R.id.infos_title;
      TextView infosTitle = ViewBindings.findChildViewById(rootView, id);
      if (infosTitle == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordManage;
      TextView passwordManage = ViewBindings.findChildViewById(rootView, id);
      if (passwordManage == null) {
        break missingId;
      }

      id = R.id.passwordManageUrl;
      TextView passwordManageUrl = ViewBindings.findChildViewById(rootView, id);
      if (passwordManageUrl == null) {
        break missingId;
      }

      id = R.id.passwordTitle;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      // All twelve lookups succeeded by this point. The cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new FragmentSettingsInformationBinding((LinearLayout) rootView, btnSignIn,
          countryLayout, countryTitle, countryTv, identifierLayout, identifierTitle, identifierTv,
          infosTitle, passwordLayout, passwordManage, passwordManageUrl, passwordTitle);
    }
    // Converts the failing numeric ID into its resource name, in the form package:id/name, for the
    // exception message. For example, an absent passwordTitle is reported with the name ending
    // id/passwordTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
