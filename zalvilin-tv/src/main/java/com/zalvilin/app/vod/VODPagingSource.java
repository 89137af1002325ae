/*
 * Loads VOD titles page by page for the Paging library, using page numbers as keys that start at
 * 1. Each load runs the blocking service call on its own background thread, filtered by the genre,
 * search text and sort order held in the paging request, and wraps the outcome in a Single.
 * Failures become error results instead of failed Singles.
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
import com.zalvilin.app.vod.viewmodels.VODPagingRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.concurrent.Executors;

public class VODPagingSource extends RxPagingSource<Integer, VOD> {
    public static final int PAGE_SIZE = 14;
    private static final String TAG = "VODPagingSource";

    private final VODService vodService;

    private final VODPagingRequest pagingRequest;

    public VODPagingSource(
            VODService vodService,
            VODPagingRequest pagingRequest
    ) {
        this.vodService = vodService;
        this.pagingRequest = pagingRequest;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, VOD> pagingState) {
        // With no refresh key, Paging falls back to the initial key; a null key makes loadSingle
        // start again at page 1.
        return null;
    }

    @NonNull
    @Override
    public Single<LoadResult<Integer, VOD>> loadSingle(@NonNull LoadParams<Integer> loadParams) {
        int page = loadParams.getKey() == null ? 1 : loadParams.getKey();

        return fetchVOD(page);
    }

    private Single<LoadResult<Integer, VOD>> fetchVOD(int page) {
        return Single.create(emitter -> fetchVOD(emitter, page));
    }

    private void fetchVOD(
            SingleEmitter<LoadResult<Integer, VOD>> emitter,
            int page
    ) {
        // A fresh single-thread executor per load keeps the blocking fetch off the caller's
        // thread.
        var executor = Executors.newSingleThreadExecutor();

        executor.submit(() -> {
            try {
                final var vodResultList = vodService.fetchVOD(
                        pagingRequest.getVodGenre().getCategoryId(),
                        pagingRequest.getVodGenre().getGenreId(),
                        pagingRequest.getSearchCriteria(),
                        pagingRequest.getSortBy(),
                        page
                );

                final var vodList = vodResultList.getVodList();

                Log.i(
                        TAG,
                        String.format(
                                "Fetched %d VOD for categoryId: %s / genreId: %s / page %d / search %s / sortBy %s",
                                vodList.size(),
                                pagingRequest.getVodGenre().getCategoryId(),
                                pagingRequest.getVodGenre().getGenreId(),
                                page,
                                pagingRequest.getSearchCriteria(),
                                pagingRequest.getSortBy()
                        )
                );

                final var pagePrev = page > 1 ? page - 1 : null;
                // Pages are 1-based: page 1 has no previous key, and page 3 gets 2. A page holding
                // 14 items gets next key page + 1, while a page holding 9 items ends appending.
                final var pageNext = vodList.size() < PAGE_SIZE ? null : page + 1;

                emitter.onSuccess(
                        new LoadResult.Page<>(
                                vodList,
                                pagePrev,
                                pageNext
                        )
                );
            } catch (ServerException | UserNotAuthenticatedException | NoActiveProfileException | RuntimeException e) {
                // Errors are sent through onSuccess as LoadResult.Error, so Paging shows a load
                // error state rather than the Single failing.
                Log.e(
                        TAG,
                        String.format(
                                "Failed to fetch VOD at page %d. Reason: %s",
                                page,
                                e.getMessage()
                        ),
                        e
                );

                // Skips emitting once the subscriber has disposed the Single.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new LoadResult.Error<>(e));
                }
            }
        });

        // shutdown lets the submitted fetch finish and then lets the thread end, so no idle thread
        // stays behind after each load.
        executor.shutdown();
    }
}
