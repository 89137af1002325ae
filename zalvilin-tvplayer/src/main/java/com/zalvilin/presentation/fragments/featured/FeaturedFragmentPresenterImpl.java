/*
 * Loads the featured tiles and maps tile clicks to view actions. loadFeatured subscribes to the
 * repository's tile stream with results delivered on the Android main thread, and hands the list
 * or the error to the attached view. onTileClicked sends ad tiles to login, and other tiles to a
 * detail screen picked by type.
 */
package com.zalvilin.presentation.fragments.featured;

import com.zalvilin.common.data.datasources.remote.models.FeaturedTile;
import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.data.repositories.PromotionsRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class FeaturedFragmentPresenterImpl extends
    BasePresenter<FeaturedFragmentContract.FeaturedFragmentView> implements
    FeaturedFragmentContract.FeaturedFragmentPresenter {

private final PromotionsRepository promotionsRepository;
private final AuthRepository authRepository;

public FeaturedFragmentPresenterImpl(PromotionsRepository promotionsRepository,
    AuthRepository authRepository) {
  this.promotionsRepository = promotionsRepository;
  this.authRepository = authRepository;
}

@Override
public void loadFeatured() {
  // The subscription is registered through the base presenter's addSubscription.
  addSubscription(
      promotionsRepository
          .getFeaturedTiles()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              this::onTilesLoaded,
              this::onLoadError));
}

private void onTilesLoaded(List tiles) throws Exception {
  getView().showLoadedTiles(tiles);
}

/**
 * Errors are only printed, and the view is told to showLoadError.
 */
private void onLoadError(Throwable throwable) throws Exception {
  throwable.printStackTrace();

  getView().showLoadError();
}

@Override
public void onTileClicked(FeaturedTile tile) {
  // Ad tiles ask for login whatever their type.
  if (tile.isAd()) {
    getView().requireLogin();

  } else {
    String type = tile.getType();

    // Only "channel" and "video" set an id; any other type leaves 0, and the check below then
    // opens nothing. For example, a "channel" tile with channel id 42 calls openDetail(42,
    // "channel").
    int id = 0;
    switch (tile.getType()) {
      case "channel": {
	id = tile.getChannelId();
	break;
      }
      case "video": {
	id = tile.getVideoId();
	break;
      }
    }

    if (id != 0) {
      getView().openDetail(id, type);
    }
  }
}
}
