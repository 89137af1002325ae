/*
 * Defines the two-way contract for the featured tab: the view asks the presenter to load tiles or
 * handle a click, and the presenter answers through the view's show, open or login methods.
 */
package com.zalvilin.presentation.fragments.featured;

import com.zalvilin.common.data.datasources.remote.models.FeaturedTile;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

/**
 * MVP contract between FeaturedFragment and its presenter.
 */
public class FeaturedFragmentContract {

public interface FeaturedFragmentPresenter extends MvpPresenter<FeaturedFragmentView> {
  void loadFeatured();

  void onTileClicked(FeaturedTile tile);
}

public interface FeaturedFragmentView extends MvpView {
  void showLoadedTiles(List<FeaturedTile> tiles);

  /**
   * Called when loading the featured tiles fails.
   */
  void showLoadError();

  /**
   * FeaturedFragmentPresenterImpl calls this only with a nonzero channel or video id, together
   * with the tile's type.
   */
  void openDetail(int id, String type);

  void requireLogin();
}
}
