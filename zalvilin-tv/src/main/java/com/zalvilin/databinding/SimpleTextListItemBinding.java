/*
 * Binds the simple_text_list_item layout, whose LinearLayout root is itself the list item
 * container and holds one TextView. bind needs a single lookup, and the root is exposed both
 * through getRoot and through simpleListItemRoot.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class SimpleTextListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout simpleListItemRoot;

  @NonNull
  public final TextView simpleText;

  private SimpleTextListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout simpleListItemRoot, @NonNull TextView simpleText) {
    this.rootView = rootView;
    this.simpleListItemRoot = simpleListItemRoot;
    this.simpleText = simpleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false so the item root is returned; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.simple_text_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when simpleText exists; id is still unassigned at this point,
      // which compiles because no break comes before the assignment below.
      LinearLayout simpleListItemRoot = (LinearLayout) rootView;

      id = R.id.simpleText;
      TextView simpleText = ViewBindings.findChildViewById(rootView, id);
      // This is the only break in the block, so a failed bind always reports the simpleText ID.
      if (simpleText == null) {
        break missingId;
      }

      return new SimpleTextListItemBinding((LinearLayout) rootView, simpleListItemRoot, simpleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
