/*
 * View binding for a layout that consists only of a RadioGroup root. It exposes no child fields,
 * so inflate and bind simply produce a holder for that root view.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvilin.R;

public final class CustomMultiselectPreferenceBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  private CustomMultiselectPreferenceBinding(@NonNull RadioGroup rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMultiselectPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMultiselectPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards keeps the returned root equal to the inflated
    // RadioGroup.
    View root = inflater.inflate(R.layout.custom_multiselect_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMultiselectPreferenceBinding bind(@NonNull View rootView) {
    // A null argument fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are looked up. The only requirement is that the root can be cast to RadioGroup.
    return new CustomMultiselectPreferenceBinding((RadioGroup) rootView);
  }
}
