/*
 * Gives typed access to the register screen's views from the fragment_register layout. inflate
 * builds the view tree and hands it to bind. bind finds nine required children by id and passes
 * them, with the root cast to ConstraintLayout, to the private constructor. Each field is set
 * once, so callers read views straight from the holder instead of searching the tree again. A
 * layout lacking any of these ids fails at once with an exception naming the first missing id.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. The cast in bind means the layout's top view
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout acceptContracts;

  @NonNull
  public final Button btnAction1;

  @NonNull
  public final Button btnConsultPolicies;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText mailEd;

  @NonNull
  public final EditText passEd;

  @NonNull
  public final ImageView passwordToggle;

  @NonNull
  public final TextView textConfidentiality;

  @NonNull
  public final TextView textRegisterTitle;

  /**
   * Only bind calls this, and only after every argument has been checked against null, which is
   * what backs the NonNull marks on the fields.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout acceptContracts, @NonNull Button btnAction1,
      @NonNull Button btnConsultPolicies, @NonNull ImageView logo, @NonNull EditText mailEd,
      @NonNull EditText passEd, @NonNull ImageView passwordToggle,
      @NonNull TextView textConfidentiality, @NonNull TextView textRegisterTitle) {
    this.rootView = rootView;
    this.acceptContracts = acceptContracts;
    this.btnAction1 = btnAction1;
    this.btnConsultPolicies = btnConsultPolicies;
    this.logo = logo;
    this.mailEd = mailEd;
    this.passEd = passEd;
    this.passwordToggle = passwordToggle;
    this.textConfidentiality = textConfidentiality;
    this.textRegisterTitle = textRegisterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created without a container's layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the new root rather than the
    // parent. Adding the root to the parent happens by hand below.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.accept_contracts;
      // The result lands in a typed local, so a view of another class under this id throws
      // ClassCastException here instead of yielding null.
      LinearLayout acceptContracts = ViewBindings.findChildViewById(rootView, id);
      if (acceptContracts == null) {
        break missingId;
      }

      id = R.id.btn_action_1;
      Button btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btn_consult_policies;
      Button btnConsultPolicies = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultPolicies == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Example: if the layout has no mail_ed, the four lookups above succeed and this one returns
      // null. id stays R.id.mail_ed, the later ids are never checked, and the message ends in
      // mail_ed's resource name.
      id = R.id.mail_ed;
      EditText mailEd = ViewBindings.findChildViewById(rootView, id);
      if (mailEd == null) {
        break missingId;
      }

      id = R.id.pass_ed;
      EditText passEd = ViewBindings.findChildViewById(rootView, id);
      if (passEd == null) {
        break missingId;
      }

      id = R.id.password_toggle;
      ImageView passwordToggle = ViewBindings.findChildViewById(rootView, id);
      if (passwordToggle == null) {
        break missingId;
      }

      id = R.id.textConfidentiality;
      TextView textConfidentiality = ViewBindings.findChildViewById(rootView, id);
      if (textConfidentiality == null) {
        break missingId;
      }

      id = R.id.text_register_title;
      TextView textRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRegisterTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast throws ClassCastException
      // if the top view is not a ConstraintLayout.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, acceptContracts, btnAction1,
          btnConsultPolicies, logo, mailEd, passEd, passwordToggle, textConfidentiality,
          textRegisterTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as a name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
