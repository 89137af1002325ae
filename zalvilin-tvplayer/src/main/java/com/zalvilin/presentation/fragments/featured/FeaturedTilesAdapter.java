/*
 * Adapter for the featured grid, backed by its own list of tiles. Each tile's viewType() picks how
 * its row is handled. Type 1 rows are inflated from the same tile layout, kept in headerView and
 * left without an image; all other rows load a thumbnail with Glide. Whether the full or the
 * compact thumbnail is used depends on the row's adapter position and on the tablet and landscape
 * flags. Those flags are read once in the constructor, so they don't follow later orientation
 * changes of the same adapter. setTiles replaces the whole list and redraws everything.
 */
package com.zalvilin.presentation.fragments.featured;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvilin.R;
import com.zalvilin.common.data.datasources.remote.models.FeaturedTile;
import com.zalvilin.common.utils.glide.GlideRequests;
import com.zalvilin.utils.HandsetsUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturedTilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

private final List<FeaturedTile> tiles = new ArrayList<>();
private final boolean isTablet;
private final boolean isLandscape;
private final GlideRequests glideRequests;
private View headerView;

public FeaturedTilesAdapter(Context context, GlideRequests glideRequests) {
  this.isTablet = com.zalvilin.common.utils.Utils.isTablet(context);
  this.isLandscape = HandsetsUtils.isLandscape(context);
  this.glideRequests = glideRequests;
}

@NonNull @Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  // Type 1 rows get their own view from the tile layout, kept in headerView; no thumbnail is
  // loaded into it.
  if (viewType == 1) {
    // headerView holds only the most recently created type 1 row.
    headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_list_item, parent, false);
    return FeaturedTileViewHolder.create(headerView);
  } else {
    return FeaturedTileViewHolder.create(LayoutInflater.from(parent.getContext())
	.inflate(R.layout.promo_list_item, parent, false));
  }
}

@Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
  FeaturedTileViewHolder featuredTileViewHolder = (FeaturedTileViewHolder) holder;

  final int viewType = getItemViewType(position);
  // Type 1 rows get no image load, so the layout is bound and left as inflated.
  if (viewType == 1) {
    return;
  }

  FeaturedTile tile = tiles.get(position);
  // A true result picks the full thumbnail and false the compact one; the position passed is the
  // holder's adapter position.
  String thumb = HandsetsUtils.shouldUseEveryThird(holder.getAdapterPosition(),
      isTablet, isLandscape) ? tile.getThumbnail(): tile.getThumbnailCompact();

  glideRequests.load(thumb)
      .centerCrop()
      .into(featuredTileViewHolder.ivThumbnail);
}

@Override
public int getItemCount() {
  return tiles.size();
}

@Override
public int getItemViewType(int position) {
  FeaturedTile tile = tiles.get(position);
  return tile.viewType();
}

/**
 * The tiles are copied into the adapter's own list, so later changes to the caller's list don't
 * reach the grid until setTiles is called again.
 */
public void setTiles(List<FeaturedTile> tiles) {
  this.tiles.clear();
  this.tiles.addAll(tiles);
  notifyDataSetChanged();
}

/**
 * Positions index the same list that getItemCount sizes; an index outside it throws.
 */
public FeaturedTile getTile(int pos) {
  return tiles.get(pos);
}

 /**
  * One view holder type serves every row, whatever its viewType.
  */
 static class FeaturedTileViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.iv_thumbnail) ImageView ivThumbnail;

  public static FeaturedTileViewHolder create(View itemView) {
    return new FeaturedTileViewHolder(itemView);
  }

  public FeaturedTileViewHolder(View itemView) {
    super(itemView);
    // ButterKnife fills ivThumbnail through the generated view binding, which leaves it null if
    // the row has no iv_thumbnail.
    ButterKnife.bind(this, itemView);
  }
}

}
