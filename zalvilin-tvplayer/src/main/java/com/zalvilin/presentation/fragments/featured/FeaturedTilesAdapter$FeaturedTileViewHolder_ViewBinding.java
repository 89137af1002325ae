/*
 * Binds the tile row's thumbnail ImageView into its view holder and clears it on unbind. The
 * lookup is optional, so a layout without iv_thumbnail leaves ivThumbnail null instead of failing
 * at bind time, unlike the required lookups in the other bindings.
 */
package com.zalvilin.presentation.fragments.featured;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class FeaturedTilesAdapter$FeaturedTileViewHolder_ViewBinding implements Unbinder {
  private FeaturedTilesAdapter.FeaturedTileViewHolder target;

  @UiThread
  public FeaturedTilesAdapter$FeaturedTileViewHolder_ViewBinding(FeaturedTilesAdapter.FeaturedTileViewHolder target,
      View source) {
    this.target = target;

    // Returns null rather than throwing when the ID is absent from the row.
    target.ivThumbnail = Utils.findOptionalViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedTilesAdapter.FeaturedTileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
  }
}
