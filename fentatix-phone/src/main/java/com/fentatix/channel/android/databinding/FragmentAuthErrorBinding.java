/*
 * Ties the fragment_auth_error layout to typed fields: a button, title and subtitle text, and a
 * header wrapped in ToolbarBinding. inflate creates the tree and calls bind. bind checks the four
 * ids in order and throws an exception naming the first one absent; otherwise it builds the
 * holder, whose getRoot returns the top LinearLayout.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class FragmentAuthErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authErrorBtn;

  @NonNull
  public final TextView authErrorSubtitle;

  @NonNull
  public final TextView authErrorTitle;

  /**
   * A nested binding, so the header's children are reached through ToolbarBinding's fields rather
   * than through this class.
   */
  @NonNull
  public final ToolbarBinding header;

  private FragmentAuthErrorBinding(@NonNull LinearLayout rootView, @NonNull Button authErrorBtn,
      @NonNull TextView authErrorSubtitle, @NonNull TextView authErrorTitle,
      @NonNull ToolbarBinding header) {
    this.rootView = rootView;
    this.authErrorBtn = authErrorBtn;
    this.authErrorSubtitle = authErrorSubtitle;
    this.authErrorTitle = authErrorTitle;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false; addView attaches on request, so
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If auth_error_title is missing, the button and subtitle were already found and id equals
    // R.id.auth_error_title when the block is left, so the message names that id.
    missingId: {
      id = R.id.auth_error_btn;
      Button authErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (authErrorBtn == null) {
        break missingId;
      }

      id = R.id.auth_error_subtitle;
      TextView authErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (authErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.auth_error_title;
      TextView authErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (authErrorTitle == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates from here instead of from the throw
      // below.
      ToolbarBinding binding_header = ToolbarBinding.bind(header);

      // The root cast comes last, so a root that is not a LinearLayout fails with
      // ClassCastException only after all child lookups pass.
      return new FragmentAuthErrorBinding((LinearLayout) rootView, authErrorBtn, authErrorSubtitle,
          authErrorTitle, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
