/*
 * Binds the recycler view and progress bar of a BaseLiveTVFragment from its root view, and sets
 * them back to null on unbind.
 */
package com.zalvilin.presentation.fragments.livetv.base;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class BaseLiveTVFragment_ViewBinding implements Unbinder {
  private BaseLiveTVFragment target;

  public BaseLiveTVFragment_ViewBinding(BaseLiveTVFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout that lacks either id fails here during binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mPbLiveTv = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mPbLiveTv'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseLiveTVFragment target = this.target;
    // Target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mPbLiveTv = null;
  }
}
