/*
 * Extends the base home fragment's binding. The constructor lets the base bind its own views
 * first, then binds the grid's RecyclerView. unbind clears this class's field and then calls
 * super.unbind, so the base fields are released in the same call.
 */
package com.zalvilin.presentation.fragments.featured;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zalvilin.R;
import com.zalvilin.presentation.base.BaseHomeFragment_ViewBinding;

public class FeaturedFragment_ViewBinding extends BaseHomeFragment_ViewBinding {
  private FeaturedFragment target;

  @UiThread
  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_featured, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FeaturedFragment target = this.target;
    // A second unbind throws here, before super.unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
