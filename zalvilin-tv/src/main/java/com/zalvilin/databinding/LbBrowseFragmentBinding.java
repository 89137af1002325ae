/*
 * Keeps typed references to the frames of a browse screen whose root is a FrameLayout: a headers
 * dock, a rows container dock, a browse frame and a scale frame. The inflate methods build
 * R.layout.lb_browse_fragment and pass it to bind. bind looks up four children by id but takes
 * browseDummy from the root itself, so browseDummy and getRoot return the same object. The binding
 * is created only once every lookup has succeeded; otherwise bind throws with the id of the first
 * view not found.
 */
package com.zalvilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.BrowseRowsFrameLayout;
import androidx.leanback.widget.ScaleFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvilin.R;

public final class LbBrowseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BrowseRowsFrameLayout browseContainerDock;

  @NonNull
  public final FrameLayout browseDummy;

  @NonNull
  public final BrowseFrameLayout browseFrame;

  @NonNull
  public final FrameLayout browseHeadersDock;

  @NonNull
  public final ScaleFrameLayout scaleFrame;

  /**
   * rootView and browseDummy receive the same object from bind, so code that changes one changes
   * the other.
   */
  private LbBrowseFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BrowseRowsFrameLayout browseContainerDock, @NonNull FrameLayout browseDummy,
      @NonNull BrowseFrameLayout browseFrame, @NonNull FrameLayout browseHeadersDock,
      @NonNull ScaleFrameLayout scaleFrame) {
    this.rootView = rootView;
    this.browseContainerDock = browseContainerDock;
    this.browseDummy = browseDummy;
    this.browseFrame = browseFrame;
    this.browseHeadersDock = browseHeadersDock;
    this.scaleFrame = scaleFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LbBrowseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbBrowseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params. attachToParent true with a null parent throws
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.lb_browse_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbBrowseFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The rows dock is checked first, so it is the id reported if several views are missing.
      id = R.id.browse_container_dock;
      BrowseRowsFrameLayout browseContainerDock = ViewBindings.findChildViewById(rootView, id);
      if (browseContainerDock == null) {
        break missingId;
      }

      // browseDummy is not looked up: it is the root cast to FrameLayout. A root of another type
      // throws ClassCastException here, before the remaining lookups, and id is not updated for
      // this step.
      FrameLayout browseDummy = (FrameLayout) rootView;

      id = R.id.browse_frame;
      BrowseFrameLayout browseFrame = ViewBindings.findChildViewById(rootView, id);
      if (browseFrame == null) {
        break missingId;
      }

      id = R.id.browse_headers_dock;
      FrameLayout browseHeadersDock = ViewBindings.findChildViewById(rootView, id);
      if (browseHeadersDock == null) {
        break missingId;
      }

      id = R.id.scale_frame;
      ScaleFrameLayout scaleFrame = ViewBindings.findChildViewById(rootView, id);
      if (scaleFrame == null) {
        break missingId;
      }

      // The same cast appears here as for browseDummy, so both references point to one
      // FrameLayout.
      return new LbBrowseFragmentBinding((FrameLayout) rootView, browseContainerDock, browseDummy,
          browseFrame, browseHeadersDock, scaleFrame);
    }
    // id holds the last id tried, so a missing scale_frame is reported as
    // com.zalvilin:id/scale_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
