/*
 * View binding for the custom action layout, an icon and a name under a LinearLayout root. Each
 * inflate path inflates the layout detached, optionally attaches it, and passes it to bind. The
 * bind method resolves both children by id and throws a NullPointerException naming the first one
 * that is missing.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class CustomActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionName;

  private CustomActionBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon,
      @NonNull TextView actionName) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionName = actionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is handled after inflation, so the returned binding's root is the inflated
    // view. A null parent with the flag set fails at addView.
    View root = inflater.inflate(R.layout.custom_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomActionBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the name. When both are missing, the error reports action_icon.
    missingId: {
      id = R.id.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.action_name;
      TextView actionName = ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      // Both children were found. The cast requires the root to be a LinearLayout.
      return new CustomActionBinding((LinearLayout) rootView, actionIcon, actionName);
    }
    // getResourceName gives the readable id name used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
