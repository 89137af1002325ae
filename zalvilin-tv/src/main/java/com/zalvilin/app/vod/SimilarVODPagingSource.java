/*
 * Loads pages of VODs for Paging from the same category and first genre as a given VOD, leaving
 * that VOD out of each page. loadSingle turns the page key into a Single whose work runs on a new
 * single-thread executor that calls VODService.fetchVOD. The result becomes a Page with
 * neighbouring keys or, on failure, an Error result.
 */
package com.zalvilin.app.vod;

import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.zalvilin.app.services.VODService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.vod.VOD;
import com.zalvilin.app.services.stalker.models.vod.VODResultList;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class SimilarVODPagingSource extends RxPagingSource<Integer, VOD> {
    private static final String TAG = "SimilarVODPagingSource";
    /**
     * Items per page, used when deciding whether more pages remain.
     */
    public static final int PAGE_SIZE = 14;

    private final VODService vodService;
    private final VOD vod;

    public SimilarVODPagingSource(final VODService vodService, final VOD vod) {
        this.vodService = vodService;
        this.vod = vod;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(final PagingState<Integer, VOD> state) {
        // Null makes a refresh start again from the first page.
        return null;
    }

    @NonNull
    @Override
    public Single<LoadResult<Integer, VOD>> loadSingle(final LoadParams<Integer> loadParams) {
        // The initial load has no key, so page 1 is fetched.
        final int pageToFetch = loadParams.getKey() == null ? 1 : loadParams.getKey();
        return Single.create(emitter -> fetchSimilar(emitter, pageToFetch));
    }

    private void fetchSimilar(final SingleEmitter<LoadResult<Integer, VOD>> emitter, final int pageIndex) {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {

                final VODResultList resultList = vodService
                        .fetchVOD(vod.getCategoryId(), vod.getGenre1id(), null, null, pageIndex);
                final List<VOD> items = new ArrayList<>(resultList.getVodList());
                // Removes the source VOD by equals so it is not listed as similar to itself, which
                // can leave the page one item shorter than the server returned.
                items.remove(vod);

                // An empty page ends paging. A non-positive total is treated as unknown, so the
                // next page is requested. With 30 total items, page 2 gives 28 < 30 so page 3
                // follows, while page 3 gives 42, so it is the last.
                final boolean hasMoreItems = !resultList.getVodList().isEmpty() && (resultList.getTotalItems() <= 0 || (pageIndex * PAGE_SIZE) < resultList.getTotalItems());
                final Integer nextPageKey = hasMoreItems ? pageIndex + 1 : null;
                // Page 1 has no previous page.
                final Integer prevPageKey = pageIndex > 1 ? pageIndex - 1 : null;

                emitter.onSuccess(new LoadResult.Page<>(items, prevPageKey, nextPageKey));
            } catch (ServerException | UserNotAuthenticatedException | NoActiveProfileException e) {
                Log.e(TAG, String.format("Failed to fetch similar VOD page %d", pageIndex), e);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new LoadResult.Error<>(e));
                }
            } catch (Exception e) {
                Log.e(TAG, String.format("Unexpected error while fetching similar VOD page %d", pageIndex), e);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new LoadResult.Error<>(e));
                }
            }
        });
    }
}
