/*
 * Binds the celll_chooser layout, a RelativeLayout root holding two text views, to typed fields.
 * Both inflate overloads create the tree and pass it to bind. bind finds nameTv and then siteIdTv,
 * and throws a NullPointerException naming the first one missing.
 */
package com.fentatix.channel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentatix.channel.android.R;

public final class CelllChooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView siteIdTv;

  /**
   * Private, so the fields can only be filled by bind after both text views were found.
   */
  private CelllChooserBinding(@NonNull RelativeLayout rootView, @NonNull TextView nameTv,
      @NonNull TextView siteIdTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.siteIdTv = siteIdTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CelllChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CelllChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the RelativeLayout itself; any
    // attaching is done by the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.celll_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CelllChooserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // If nameTv is missing, the break leaves id at R.id.nameTv, so the error names it without
    // siteIdTv ever being looked up.
    missingId: {
      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.siteIdTv;
      TextView siteIdTv = ViewBindings.findChildViewById(rootView, id);
      if (siteIdTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new CelllChooserBinding((RelativeLayout) rootView, nameTv, siteIdTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
