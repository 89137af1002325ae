/*
 * Shows the featured tiles in an animated grid and hands clicks to an injected presenter.
 * onViewCreated builds the adapter, grid and click listener. onActivityCreated then injects the
 * presenter, attaches this view and starts the first load, which onRefresh repeats. The presenter
 * answers through showLoadedTiles or showLoadError, and both post their work onto
 * mSwipeRefreshLayout before touching the adapter or the content state. A tile click goes through
 * onTileClicked back to openDetail or requireLogin. onDestroyView detaches the presenter, pairing
 * with the attach in onActivityCreated.
 */
package com.zalvilin.presentation.fragments.featured;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvilin.R;
import com.zalvilin.common.dagger.DaggerUtils;
import com.zalvilin.common.data.datasources.remote.models.FeaturedTile;
import com.zalvilin.common.utils.ItemClickSupport;
import com.zalvilin.common.utils.glide.GlideApp;
import com.zalvilin.presentation.activities.auth.AuthActivity;
import com.zalvilin.presentation.activities.detail.DetailActivity;
import com.zalvilin.presentation.activities.main.MainComponent;
import com.zalvilin.presentation.base.BaseHomeFragment;
import com.zalvilin.presentation.widgets.recycler.EqualSpacingItemDecoration;
import com.zalvilin.presentation.widgets.recycler.SpannableGridLayoutManager;
import com.zalvilin.presentation.widgets.recycler.anim.SlideInAnimationAdapter;
import com.zalvilin.utils.HandsetsUtils;

import java.util.List;

import javax.inject.Inject;

public class FeaturedFragment extends BaseHomeFragment implements FeaturedFragmentContract.FeaturedFragmentView {

@BindView(R.id.rv_featured) RecyclerView mRecyclerView;

@Inject FeaturedFragmentContract.FeaturedFragmentPresenter presenter;

FeaturedTilesAdapter adapter;

@Nullable @Override
public View onCreateView(
    LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
  return inflater.inflate(R.layout.fragment_featured, container, false);
}

@Override
public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
  super.onViewCreated(view, savedInstanceState);

  adapter = new FeaturedTilesAdapter(getActivity(), GlideApp.getGlideRequests(this));

  // Three columns on a tablet or in landscape, two on a phone held upright; a phone turned
  // sideways counts as the tablet layout and gets 3.
  int spanCount = 3;
  final boolean isTabletLayout = com.zalvilin.common.utils.Utils.isTablet(getActivity()) ||
	  HandsetsUtils.isLandscape(getActivity());
  if (!isTabletLayout) {
    spanCount = 2;
  }

  SpannableGridLayoutManager layoutManager = new SpannableGridLayoutManager(getActivity(), spanCount, 1);
  mRecyclerView.setLayoutManager(layoutManager);

  mRecyclerView.addItemDecoration(new EqualSpacingItemDecoration(getActivity(), (int) getResources().getDimension(R.dimen.x12), true));
  // The animation wrapper is what the RecyclerView sees, so the unwrapped adapter field is kept
  // for setTiles and getTile.
  mRecyclerView.setAdapter(new SlideInAnimationAdapter(adapter));

  ItemClickSupport.attachTo(mRecyclerView).setOnItemClickListener((recyclerView, position, v) ->
      onItemClicked(recyclerView, position, v));
}

private void onItemClicked(RecyclerView recyclerView, int position, View v) {
  // The tile position is read from the clicked child view rather than taken from the position
  // argument.
  int pos = mRecyclerView.getChildAdapterPosition(v);
  FeaturedTile tile = this.adapter.getTile(pos);

  presenter.onTileClicked(tile);
}

@Override
public void onActivityCreated(@Nullable Bundle savedInstanceState) {
  super.onActivityCreated(savedInstanceState);

  // Injection has to happen before attachView and loadFeatured, since presenter is null until
  // then; a click before this point would reach a null presenter.
  DaggerUtils.getComponent(getActivity(), MainComponent.class).inject(this);

  presenter.attachView(this);
  loadFeatured();
}

@Override
public void onRefresh() {
  loadFeatured();
}

@Override
protected String getScreenName() {
  return "";
}

@Override
protected View getStateView() {
  return mRecyclerView;
}

private void loadFeatured() {
  // The base class's refresh state is cleared before the load starts, so a pull-to-refresh ends as
  // soon as the request goes out.
  clearRefreshing();
  presenter.loadFeatured();
}

@Override public void showLoadedTiles(final List<FeaturedTile> tiles) {
  // Posting runs showTiles on the refresh layout's UI queue, after any pending layout pass.
  mSwipeRefreshLayout.post(() -> showTiles(tiles));
}

private void showTiles(final List tiles) {
  adapter.setTiles(tiles);
  // Tiles are shown by calling setContentState with false, the opposite of showLoading.
  setContentState(false);
}

private void showLoading() {
  setContentState(true);
}

@Override
public void showLoadError() {
  // A load error puts the screen into the same content state as loading.
  mSwipeRefreshLayout.post(() -> showLoading());
}

@Override
public void openDetail( int id, String type) {
  DetailActivity.Companion.startForPlayableId(getActivity(), id, type, false);
}

@Override
public void requireLogin() {
  AuthActivity.Companion.start(getActivity(), 1);
}

@Override public void refreshPage(boolean isPlaying, int channelId) {}

public void scrollToTop() {}

// Featured has no pages, so refreshPages never asks for an empty state here.
@Override public void showEmptyState() {}

@Override
public void onDestroyView() {
  super.onDestroyView();

  presenter.detachView();
}
}
