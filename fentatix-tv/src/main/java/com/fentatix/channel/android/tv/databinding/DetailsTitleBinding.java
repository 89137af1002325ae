/*
 * Binds the details_title layout, whose root is itself a leanback TitleView, so no child lookups
 * happen and the single public field refers to the root.
 */
package com.fentatix.channel.android.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.TitleView;
import androidx.viewbinding.ViewBinding;

import com.fentatix.channel.android.tv.R;

public final class DetailsTitleBinding implements ViewBinding {
  @NonNull
  private final TitleView rootView;

  @NonNull
  public final TitleView browseTitleGroup;

  private DetailsTitleBinding(@NonNull TitleView rootView, @NonNull TitleView browseTitleGroup) {
    this.rootView = rootView;
    this.browseTitleGroup = browseTitleGroup;
  }

  @Override
  @NonNull
  public TitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsTitleBinding bind(@NonNull View rootView) {
    // This explicit check is needed because @NonNull is not enforced at runtime; it fails here
    // with the parameter name instead of failing at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // browseTitleGroup and rootView are the same object; a root of any other type makes this cast
    // throw ClassCastException.
    TitleView browseTitleGroup = (TitleView) rootView;

    return new DetailsTitleBinding((TitleView) rootView, browseTitleGroup);
  }
}
