/*
 * Inflates fragment_onboarding under a ConstraintLayout root. It binds ten views looked up by id,
 * a nested ToolbarBinding for the header, and the root itself as splashLayout. inflate creates the
 * tree and passes it to bind. bind resolves each id in order and throws at the first missing one.
 * For header, it builds the nested binding from the found view before going on. splashLayout is
 * not looked up, so it and getRoot are the same object.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundIv;

  /**
   * Holds the ToolbarBinding built from the header view, not the View itself.
   */
  @NonNull
  public final ToolbarBinding header;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView mainBaseline;

  @NonNull
  public final TextView mainSubtilte;

  @NonNull
  public final TextView monthlyPlanSubtitle;

  @NonNull
  public final TextView onboardingalready;

  @NonNull
  public final TextView onboardingno;

  @NonNull
  public final TextView registerBtn;

  @NonNull
  public final ConstraintLayout splashLayout;

  @NonNull
  public final TextView version;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundIv, @NonNull ToolbarBinding header, @NonNull TextView loginBtn,
      @NonNull ImageView logoIv, @NonNull TextView mainBaseline, @NonNull TextView mainSubtilte,
      @NonNull TextView monthlyPlanSubtitle, @NonNull TextView onboardingalready,
      @NonNull TextView onboardingno, @NonNull TextView registerBtn,
      @NonNull ConstraintLayout splashLayout, @NonNull TextView version) {
    this.rootView = rootView;
    this.backgroundIv = backgroundIv;
    this.header = header;
    this.loginBtn = loginBtn;
    this.logoIv = logoIv;
    this.mainBaseline = mainBaseline;
    this.mainSubtilte = mainSubtilte;
    this.monthlyPlanSubtitle = monthlyPlanSubtitle;
    this.onboardingalready = onboardingalready;
    this.onboardingno = onboardingno;
    this.registerBtn = registerBtn;
    this.splashLayout = splashLayout;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backgroundIv;
      ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIv == null) {
        break missingId;
      }

      id = R.id.header;
      // Fetched as a plain View because only its presence is checked here. The view is then handed
      // to ToolbarBinding.bind below as that binding's root.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything it throws surfaces before later
      // missing ids in this layout can be reported.
      ToolbarBinding base_headerBinding = ToolbarBinding.bind(header);

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.main_baseline;
      TextView mainBaseline = ViewBindings.findChildViewById(rootView, id);
      if (mainBaseline == null) {
        break missingId;
      }

      id = R.id.main_subtilte;
      TextView mainSubtilte = ViewBindings.findChildViewById(rootView, id);
      if (mainSubtilte == null) {
        break missingId;
      }

      // Lookups are scoped to this rootView, so an id name also used by another layout does not
      // pick up views from elsewhere.
      id = R.id.monthly_plan_subtitle;
      TextView monthlyPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.onboardingalready;
      TextView onboardingalready = ViewBindings.findChildViewById(rootView, id);
      if (onboardingalready == null) {
        break missingId;
      }

      id = R.id.onboardingno;
      TextView onboardingno = ViewBindings.findChildViewById(rootView, id);
      if (onboardingno == null) {
        break missingId;
      }

      id = R.id.register_btn;
      TextView registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      // The root is cast here, between register_btn and version. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException even when version is missing and
      // would otherwise be the one reported.
      ConstraintLayout splashLayout = (ConstraintLayout) rootView;

      // version is the last id checked. If it is the only view absent, every earlier lookup, the
      // header binding and the root cast have already completed.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument. Both casts act on the same
      // object, so splashLayout and getRoot match.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, backgroundIv,
          base_headerBinding, loginBtn, logoIv, mainBaseline, mainSubtilte, monthlyPlanSubtitle,
          onboardingalready, onboardingno, registerBtn, splashLayout, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
