/*
 * Inflates fragment_offers under a RelativeLayout root and binds sixteen required children. These
 * are the monthly and yearly plan rows with their title, subtitle and price texts, two CheckBox
 * views, several other TextView views, a LinearLayout named offers and a Space. inflate creates
 * the tree and passes it to bind. bind resolves the ids one after another, throws at the first one
 * not found, and otherwise passes all of them to the private constructor. The lookups run in
 * alphabetical order of id name and the fields follow the same order. Adding a view therefore
 * means adding a field, a constructor parameter, an assignment and a lookup together.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentOffersBinding implements ViewBinding {
  /**
   * The RelativeLayout passed to bind, kept private and returned by getRoot with its concrete
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSkipStep;

  @NonNull
  public final TextView btnSubmitOffer;

  @NonNull
  public final TextView byclicking;

  @NonNull
  public final CheckBox checkboxm;

  @NonNull
  public final CheckBox checkboxy;

  @NonNull
  public final TextView chooseOffer;

  @NonNull
  public final LinearLayout monthlyPlan;

  @NonNull
  public final TextView monthlyPlanPrice;

  @NonNull
  public final TextView monthlyPlanSubtitle;

  @NonNull
  public final TextView monthlyPlanTitle;

  @NonNull
  public final LinearLayout offers;

  @NonNull
  public final Space spaceSkipStep;

  @NonNull
  public final LinearLayout yearlyPlan;

  @NonNull
  public final TextView yearlyPlanPrice;

  @NonNull
  public final TextView yearlyPlanSubtitle;

  @NonNull
  public final TextView yearlyPlanTitle;

  /**
   * The constructor only stores its seventeen arguments without checking them; bind is where the
   * checks happen, and it is the only code here that calls this private constructor.
   */
  private FragmentOffersBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnSkipStep,
      @NonNull TextView btnSubmitOffer, @NonNull TextView byclicking, @NonNull CheckBox checkboxm,
      @NonNull CheckBox checkboxy, @NonNull TextView chooseOffer,
      @NonNull LinearLayout monthlyPlan, @NonNull TextView monthlyPlanPrice,
      @NonNull TextView monthlyPlanSubtitle, @NonNull TextView monthlyPlanTitle,
      @NonNull LinearLayout offers, @NonNull Space spaceSkipStep, @NonNull LinearLayout yearlyPlan,
      @NonNull TextView yearlyPlanPrice, @NonNull TextView yearlyPlanSubtitle,
      @NonNull TextView yearlyPlanTitle) {
    this.rootView = rootView;
    this.btnSkipStep = btnSkipStep;
    this.btnSubmitOffer = btnSubmitOffer;
    this.byclicking = byclicking;
    this.checkboxm = checkboxm;
    this.checkboxy = checkboxy;
    this.chooseOffer = chooseOffer;
    this.monthlyPlan = monthlyPlan;
    this.monthlyPlanPrice = monthlyPlanPrice;
    this.monthlyPlanSubtitle = monthlyPlanSubtitle;
    this.monthlyPlanTitle = monthlyPlanTitle;
    this.offers = offers;
    this.spaceSkipStep = spaceSkipStep;
    this.yearlyPlan = yearlyPlan;
    this.yearlyPlanPrice = yearlyPlanPrice;
    this.yearlyPlanSubtitle = yearlyPlanSubtitle;
    this.yearlyPlanTitle = yearlyPlanTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root. Attaching is done with addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersBinding bind(@NonNull View rootView) {
    // The first required child view that is missing is reported by its resource name.
    int id;
    // Example: with monthly_plan_price missing, the seven lookups before it succeed and id is left
    // at R.id.monthly_plan_price. The remaining eight ids are never searched, so one failure hides
    // any later ones.
    missingId: {
      id = R.id.btn_skip_step;
      // Looked up as a TextView. Any view class that extends TextView passes the cast, but a view
      // of another type with this id throws ClassCastException before the null check.
      TextView btnSkipStep = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipStep == null) {
        break missingId;
      }

      id = R.id.btn_submit_offer;
      TextView btnSubmitOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitOffer == null) {
        break missingId;
      }

      id = R.id.byclicking;
      TextView byclicking = ViewBindings.findChildViewById(rootView, id);
      if (byclicking == null) {
        break missingId;
      }

      id = R.id.checkboxm;
      CheckBox checkboxm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxm == null) {
        break missingId;
      }

      id = R.id.checkboxy;
      CheckBox checkboxy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxy == null) {
        break missingId;
      }

      id = R.id.chooseOffer;
      TextView chooseOffer = ViewBindings.findChildViewById(rootView, id);
      if (chooseOffer == null) {
        break missingId;
      }

      id = R.id.monthly_plan;
      LinearLayout monthlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlan == null) {
        break missingId;
      }

      id = R.id.monthly_plan_price;
      TextView monthlyPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanPrice == null) {
        break missingId;
      }

      id = R.id.monthly_plan_subtitle;
      TextView monthlyPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.monthly_plan_title;
      TextView monthlyPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPlanTitle == null) {
        break missingId;
      }

      id = R.id.offers;
      LinearLayout offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.space_skip_step;
      // The Space must be present like any other child; if it is missing, binding aborts and
      // space_skip_step is named in the exception.
      Space spaceSkipStep = ViewBindings.findChildViewById(rootView, id);
      if (spaceSkipStep == null) {
        break missingId;
      }

      id = R.id.yearly_plan;
      LinearLayout yearlyPlan = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlan == null) {
        break missingId;
      }

      id = R.id.yearly_plan_price;
      TextView yearlyPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanPrice == null) {
        break missingId;
      }

      id = R.id.yearly_plan_subtitle;
      TextView yearlyPlanSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanSubtitle == null) {
        break missingId;
      }

      id = R.id.yearly_plan_title;
      TextView yearlyPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPlanTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast of the root happens after all sixteen lookups, so a wrong root
      // type surfaces here as ClassCastException.
      return new FragmentOffersBinding((RelativeLayout) rootView, btnSkipStep, btnSubmitOffer,
          byclicking, checkboxm, checkboxy, chooseOffer, monthlyPlan, monthlyPlanPrice,
          monthlyPlanSubtitle, monthlyPlanTitle, offers, spaceSkipStep, yearlyPlan, yearlyPlanPrice,
          yearlyPlanSubtitle, yearlyPlanTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full name from getResourceName, including package, type and entry,
    // so it identifies the missing id without a numeric lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
