/*
 * View binding for a layout whose root is itself an EditText. The bind method does no child
 * lookup: it casts the root and stores it twice, once as the root and once as the named field.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvilin.R;

public final class CustomEditTextPreferenceBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText customEditTextPreference;

  private CustomEditTextPreferenceBinding(@NonNull EditText rootView,
      @NonNull EditText customEditTextPreference) {
    this.rootView = rootView;
    this.customEditTextPreference = customEditTextPreference;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomEditTextPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomEditTextPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached separately, so bind always receives the
    // EditText itself.
    View root = inflater.inflate(R.layout.custom_edit_text_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomEditTextPreferenceBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message "rootView" rather than at a
    // later cast or call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view serves as both the root and the field, so both references point to one
    // EditText. The cast fails if the layout's root is not an EditText.
    EditText customEditTextPreference = (EditText) rootView;

    return new CustomEditTextPreferenceBinding((EditText) rootView, customEditTextPreference);
  }
}
