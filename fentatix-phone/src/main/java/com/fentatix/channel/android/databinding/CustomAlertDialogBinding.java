/*
 * Binds the custom_alert_dialog layout to typed final fields for the dialog's title, message, two
 * buttons and bottom wrapper. The inflate overloads create the tree and pass it to bind. bind
 * takes the LinearLayout root, which also serves as dialogLayout, and looks up five children
 * before building the instance. A missing child ends binding with a NullPointerException naming
 * that resource.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class CustomAlertDialogBinding implements ViewBinding {
  /**
   * Root of the dialog tree; dialogLayout holds this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogLayout;

  @NonNull
  public final AppCompatButton dialogNok;

  @NonNull
  public final AppCompatButton dialogOk;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout wrapperBottom;

  private CustomAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLayout, @NonNull AppCompatButton dialogNok,
      @NonNull AppCompatButton dialogOk, @NonNull TextView msgTv, @NonNull TextView titleTv,
      @NonNull RelativeLayout wrapperBottom) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.dialogNok = dialogNok;
    this.dialogOk = dialogOk;
    this.msgTv = msgTv;
    this.titleTv = titleTv;
    this.wrapperBottom = wrapperBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, as is typical for a view passed on to a dialog, so the root gets
    // no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created unattached so that bind receives the LinearLayout root itself;
    // attaching, when asked, happens below.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    missingId: {
      // dialogLayout is the root cast, not a child lookup, so the layout's top element must be a
      // LinearLayout or ClassCastException is thrown.
      LinearLayout dialogLayout = (LinearLayout) rootView;

      // Both buttons are required; if dialogNok is missing, binding stops here and the message
      // names it before dialogOk is checked.
      id = R.id.dialogNok;
      AppCompatButton dialogNok = ViewBindings.findChildViewById(rootView, id);
      if (dialogNok == null) {
        break missingId;
      }

      id = R.id.dialogOk;
      AppCompatButton dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.msgTv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wrapper_bottom;
      RelativeLayout wrapperBottom = ViewBindings.findChildViewById(rootView, id);
      if (wrapperBottom == null) {
        break missingId;
      }

      // Reached only when all five child lookups found a view.
      return new CustomAlertDialogBinding((LinearLayout) rootView, dialogLayout, dialogNok, dialogOk,
          msgTv, titleTv, wrapperBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
