/*
 * Gives typed access to the views of the dialog_new_version layout: a LinearLayout root with a
 * title, a message and a ProgressBar. The inflate overloads create the layout and hand the root to
 * bind, and bind can also wrap a view inflated elsewhere. bind finds all three children and only
 * then calls the private constructor, so each field of a built instance is non-null. A layout
 * missing any of them makes bind throw, naming the first absent id.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ProgressBar progress;

  /**
   * Reached only from bind, after all three lookups succeed.
   */
  private DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no parent params, and the view
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run title-independent in the order message, title, progress; for example, if
    // dialog_title is absent, id is left at R.id.dialog_title and the break skips straight to the
    // throw.
    missingId: {
      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root to be that class.
      return new DialogNewVersionBinding((LinearLayout) rootView, dialogMessage, dialogTitle,
          progress);
    }
    // The resource name, not the raw integer, goes into the exception so the missing view can be
    // identified from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
