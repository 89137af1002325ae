/*
 * Inflates the dialog_exit_app layout and exposes its two buttons and its title text as typed
 * fields over a ConstraintLayout root. Either inflate overload ends in bind, which resolves each
 * id in turn. If one is absent, bind throws a NullPointerException naming the first id not found,
 * so a holder exists only when all three views were present.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.tv.R;

public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView exitAppTitle;

  /**
   * Reachable only from bind, after all three lookups have succeeded.
   */
  private DialogExitAppBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button continueBtn, @NonNull TextView exitAppTitle) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.exitAppTitle = exitAppTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that the inflater returns the inflated root, not the
    // parent, for bind. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // If cancel_btn is present but continue_btn is not, the break happens with id equal to
      // R.id.continue_btn, and that name appears in the message.
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      Button continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.exit_app_title;
      TextView exitAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (exitAppTitle == null) {
        break missingId;
      }

      return new DialogExitAppBinding((ConstraintLayout) rootView, cancelBtn, continueBtn,
          exitAppTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
