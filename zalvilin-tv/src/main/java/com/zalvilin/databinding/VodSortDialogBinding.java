package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

/**
 * This class was {@code @Generated} from vod_sort_dialog.xml.
 */
@SuppressWarnings("unused")
public final class VodSortDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioGroup sortCriteriaRoot;

  private VodSortDialogBinding(@NonNull ScrollView rootView,
      @NonNull RadioGroup sortCriteriaRoot) {
    this.rootView = rootView;
    this.sortCriteriaRoot = sortCriteriaRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VodSortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodSortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vod_sort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodSortDialogBinding bind(@NonNull View rootView) {
    int id = R.id.sort_criteria_root;
    RadioGroup sortCriteriaRoot = ViewBindings.findChildViewById(rootView, id);
    if (sortCriteriaRoot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new VodSortDialogBinding((ScrollView) rootView, sortCriteriaRoot);
  }
}
