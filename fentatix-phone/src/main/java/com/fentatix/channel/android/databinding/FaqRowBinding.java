/*
 * Gives typed access to the views of the faq_row layout: a LinearLayout root with a question
 * TextView, an answer AppCompatTextView and a divider view. Both inflate overloads create the
 * layout and pass the root to bind, which finds all three children before the private constructor
 * runs. So a built instance always has every field set, and a layout missing one of the ids makes
 * bind throw with that id's name.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FaqRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView answerTv;

  /**
   * Typed as plain View, so the layout can use any view class for this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView questionTv;

  /**
   * Only bind calls this, after all three children were found.
   */
  private FaqRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView answerTv,
      @NonNull View divider, @NonNull TextView questionTv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.divider = divider;
    this.questionTv = questionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back detached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attaching is done below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.faq_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run answerTv, divider, questionTv in that order; if divider is absent, id stays
    // R.id.divider and the break jumps past the return to the throw.
    missingId: {
      id = R.id.answerTv;
      // The generic lookup casts to AppCompatTextView, so a plain TextView under this id would
      // fail with ClassCastException.
      AppCompatTextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.questionTv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FaqRowBinding((LinearLayout) rootView, answerTv, divider, questionTv);
    }
    // Converts the last tried id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
