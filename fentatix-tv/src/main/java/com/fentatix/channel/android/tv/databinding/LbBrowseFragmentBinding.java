/*
 * Binds the views of the lb_browse_fragment layout to typed fields so callers can reach them
 * without repeated id lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up each required child by id and throws an exception naming the first one it
 * cannot find. The root is a FrameLayout, and it is exposed both through getRoot and as
 * browseDummy.
 */
package com.fentatix.channel.android.tv.databinding;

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

import com.fentatix.channel.android.tv.R;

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
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LbBrowseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the view by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.lb_browse_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LbBrowseFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break out of this block leaves it
    // naming the view that was missing, and the code after the block turns that into the error
    // message.
    missingId: {
      id = R.id.browse_container_dock;
      BrowseRowsFrameLayout browseContainerDock = ViewBindings.findChildViewById(rootView, id);
      if (browseContainerDock == null) {
        break missingId;
      }

      // browseDummy is the root view itself, not a child lookup, so it needs no null check and is
      // the same object that getRoot returns.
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

      return new LbBrowseFragmentBinding((FrameLayout) rootView, browseContainerDock, browseDummy,
          browseFrame, browseHeadersDock, scaleFrame);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
