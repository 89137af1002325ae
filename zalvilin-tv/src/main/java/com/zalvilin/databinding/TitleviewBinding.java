package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalvilin.R;
import com.zalvilin.app.elements.CustomTitleView;

/**
 * This class was {@code @Generated} from titleview.xml.
 */
@SuppressWarnings("unused")
public final class TitleviewBinding implements ViewBinding {
  private final CustomTitleView rootView;

  @NonNull
  public final CustomTitleView browseTitleGroup;

  private TitleviewBinding(@NonNull CustomTitleView rootView,
      @NonNull CustomTitleView browseTitleGroup) {
    this.rootView = rootView;
    this.browseTitleGroup = browseTitleGroup;
  }

  @Override
  @NonNull
  public CustomTitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.titleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomTitleView browseTitleGroup = (CustomTitleView) rootView;

    return new TitleviewBinding((CustomTitleView) rootView, browseTitleGroup);
  }
}
