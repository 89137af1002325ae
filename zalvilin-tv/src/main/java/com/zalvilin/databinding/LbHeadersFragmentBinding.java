/*
 * Binds a headers panel with a LinearLayout root, holding a logo, a vertical grid and an edge
 * view, to typed final fields. The inflate methods build R.layout.lb_headers_fragment and pass it
 * to bind. bind finds three children by id and takes browseHeadersRoot from the root itself, so
 * that field and getRoot return one object. The binding is created only after every lookup
 * succeeds; otherwise the first missing id is reported.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class LbHeadersFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView applicationLogo;

  @NonNull
  public final VerticalGridView browseHeaders;

  @NonNull
  public final LinearLayout browseHeadersRoot;

  @NonNull
  public final View fadeOutEdge;

  /**
   * browseHeadersRoot and rootView are given the same LinearLayout by bind.
   */
  private LbHeadersFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView applicationLogo, @NonNull VerticalGridView browseHeaders,
      @NonNull LinearLayout browseHeadersRoot, @NonNull View fadeOutEdge) {
    this.rootView = rootView;
    this.applicationLogo = applicationLogo;
    this.browseHeaders = browseHeaders;
    this.browseHeadersRoot = browseHeadersRoot;
    this.fadeOutEdge = fadeOutEdge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbHeadersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbHeadersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching happens below, and attachToParent true with
    // a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.lb_headers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbHeadersFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // application_logo is checked first, so it is the id reported if several are missing.
      id = R.id.application_logo;
      ImageView applicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (applicationLogo == null) {
        break missingId;
      }

      id = R.id.browse_headers;
      VerticalGridView browseHeaders = ViewBindings.findChildViewById(rootView, id);
      if (browseHeaders == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is cast. A root that is not a LinearLayout throws
      // ClassCastException at this point, before fade_out_edge is checked.
      LinearLayout browseHeadersRoot = (LinearLayout) rootView;

      id = R.id.fade_out_edge;
      // fadeOutEdge is typed as a plain View, so any view class under this id is accepted.
      View fadeOutEdge = ViewBindings.findChildViewById(rootView, id);
      if (fadeOutEdge == null) {
        break missingId;
      }

      return new LbHeadersFragmentBinding((LinearLayout) rootView, applicationLogo, browseHeaders,
          browseHeadersRoot, fadeOutEdge);
    }
    // id is the last id tried, so a missing fade_out_edge is reported as
    // com.zalvilin:id/fade_out_edge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
