/*
 * Inflates the dialog_logout layout into a RelativeLayout root and holds one button and two text
 * views found beneath it. bind checks continue_btn, logout_disconnect and logout_title in that
 * order. The first null result ends the labeled block, and that id's resource name goes into the
 * thrown NullPointerException. The exit dialog holder also looks up continue_btn, but each lookup
 * searches only its own root's tree.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class DialogLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView logoutDisconnect;

  @NonNull
  public final TextView logoutTitle;

  private DialogLogoutBinding(@NonNull RelativeLayout rootView, @NonNull Button continueBtn,
      @NonNull TextView logoutDisconnect, @NonNull TextView logoutTitle) {
    this.rootView = rootView;
    this.continueBtn = continueBtn;
    this.logoutDisconnect = logoutDisconnect;
    this.logoutTitle = logoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters while the returned
    // view stays the root itself, which bind requires.
    View root = inflater.inflate(R.layout.dialog_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.logout_disconnect;
      TextView logoutDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (logoutDisconnect == null) {
        break missingId;
      }

      id = R.id.logout_title;
      TextView logoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logoutTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout root has a different
      // type.
      return new DialogLogoutBinding((RelativeLayout) rootView, continueBtn, logoutDisconnect,
          logoutTitle);
    }
    // getResourceName turns the integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
