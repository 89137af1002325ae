/*
 * Gives typed access to the two child views of the item_keyboard_key layout: a text key and an
 * image key. The inflate overloads create the layout, optionally attach it to a parent, and call
 * bind. bind looks up key first and then keyimage. If either is absent, it throws a
 * NullPointerException naming that ID, and the root must be a ConstraintLayout.
 */
package com.fentatix.channel.android.tv.databinding;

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

import com.fentatix.channel.android.tv.R;

public final class ItemKeyboardKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final ImageView keyimage;

  /**
   * Private, so instances exist only through bind, with both child views already checked as
   * non-null.
   */
  private ItemKeyboardKeyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView key,
      @NonNull ImageView keyimage) {
    this.rootView = rootView;
    this.key = key;
    this.keyimage = keyimage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, the parent must be
    // non-null for addView to work.
    View root = inflater.inflate(R.layout.item_keyboard_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardKeyBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. If both views are absent, key is the one reported, because it
    // is looked up first.
    int id;
    missingId: {
      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.keyimage;
      ImageView keyimage = ViewBindings.findChildViewById(rootView, id);
      if (keyimage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item's root is not a ConstraintLayout.
      return new ItemKeyboardKeyBinding((ConstraintLayout) rootView, key, keyimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
