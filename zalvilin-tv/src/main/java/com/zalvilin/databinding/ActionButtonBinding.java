/*
 * View binding for the action button layout. The inflate method builds the view tree and passes it
 * to bind, which finds each required child by id and stores it with the root LinearLayout in final
 * fields. The first child that cannot be found ends the lookup with a NullPointerException naming
 * its id.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton actionBtnIcon;

  @NonNull
  public final TextView actionBtnLabel;

  @NonNull
  public final LinearLayout actionBtnRoot;

  private ActionButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageButton actionBtnIcon,
      @NonNull TextView actionBtnLabel, @NonNull LinearLayout actionBtnRoot) {
    this.rootView = rootView;
    this.actionBtnIcon = actionBtnIcon;
    this.actionBtnLabel = actionBtnLabel;
    this.actionBtnRoot = actionBtnRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added afterwards if requested, so bind receives the
    // inflated root, not the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block. At that point id still holds the
    // failing child's id, and the code after the block uses it to name the missing view.
    missingId: {
      id = R.id.action_btn_icon;
      ImageButton actionBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnIcon == null) {
        break missingId;
      }

      id = R.id.action_btn_label;
      TextView actionBtnLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnLabel == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this is a descendant with that id,
      // separate from rootView.
      id = R.id.action_btn_root;
      LinearLayout actionBtnRoot = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnRoot == null) {
        break missingId;
      }

      // The cast requires the inflated layout's root to be a LinearLayout.
      return new ActionButtonBinding((LinearLayout) rootView, actionBtnIcon, actionBtnLabel,
          actionBtnRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
