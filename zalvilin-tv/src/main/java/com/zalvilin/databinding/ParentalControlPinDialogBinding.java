/*
 * Binds the parental_control_pin_dialog layout, giving callers the PIN entry field and its status
 * text as fields of one object. inflate builds the tree and passes it to bind. bind checks the two
 * children in order, throws on the first one missing, and otherwise wraps them with the
 * LinearLayout root.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class ParentalControlPinDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText parentalControlPinCode;

  @NonNull
  public final TextView parentalControlPinCodeStatus;

  private ParentalControlPinDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText parentalControlPinCode, @NonNull TextView parentalControlPinCodeStatus) {
    this.rootView = rootView;
    this.parentalControlPinCode = parentalControlPinCode;
    this.parentalControlPinCodeStatus = parentalControlPinCodeStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentalControlPinDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentalControlPinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the returned view is the layout root; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.parental_control_pin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentalControlPinDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The PIN field is looked up first and the status text second, so if both are absent the
    // message names only parental_control_pin_code.
    missingId: {
      id = R.id.parental_control_pin_code;
      EditText parentalControlPinCode = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlPinCode == null) {
        break missingId;
      }

      id = R.id.parental_control_pin_code_status;
      TextView parentalControlPinCodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (parentalControlPinCodeStatus == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type throws ClassCastException here, after
      // both lookups pass.
      return new ParentalControlPinDialogBinding((LinearLayout) rootView, parentalControlPinCode,
          parentalControlPinCodeStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
