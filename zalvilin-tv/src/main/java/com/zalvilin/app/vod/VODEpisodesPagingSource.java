/*
 * Loads one series season's episodes page by page from VODService for RxJava-based Paging. Keys
 * are 1-based page numbers. Each load runs the blocking fetch on its own single-thread executor
 * and completes the Single with either a Page or an Error result.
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
import com.zalvilin.app.services.stalker.models.vod.VODEpisode;
import com.zalvilin.app.vod.viewmodels.VODEpisodesPagingRequest;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VODEpisodesPagingSource extends RxPagingSource<Integer, VODEpisode> {

    private final static String TAG = "VODEpisodesPagingSource";

    private final VODService vodService;
    private final VODEpisodesPagingRequest pagingRequest;

    /**
     * Expected server page length, and any shorter page ends paging. Example: 14 items on page 2
     * give next key 3, while 9 items give null. A full final page leads to one more request.
     */
    public static final int PAGE_SIZE = 14;

    public VODEpisodesPagingSource(VODService vodService, VODEpisodesPagingRequest pagingRequest) {
        this.vodService = vodService;
        this.pagingRequest = pagingRequest;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, VODEpisode> state) {
        // A refresh always starts again from the first page.
        return null;
    }

    @NonNull
    @Override
    public Single<LoadResult<Integer, VODEpisode>> loadSingle(@NonNull LoadParams<Integer> params) {

        // The initial load has no key and starts at page 1.
        int page = params.getKey() == null ? 1 : params.getKey();

        return Single.create(emitter -> fetchEpisodes(emitter, page));
    }

    private void fetchEpisodes(SingleEmitter<LoadResult<Integer, VODEpisode>> emitter, int page) {

        // A new executor per load. shutdown does not cancel the submitted task, so the fetch still
        // finishes, after which the thread can exit.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            try {

                List<VODEpisode> vodEpisodes = vodService.fetchVODEpisodes(pagingRequest.getVOD(), pagingRequest.getSeason(), page);

                Integer nextKey = vodEpisodes.size() < PAGE_SIZE ? null : page + 1;
                // Page 1 has no previous key, so paging never goes below it.
                Integer prevKey = page > 1 ? page - 1 : null;

                emitter.onSuccess(new LoadResult.Page<>(vodEpisodes,
                        prevKey,
                        nextKey));
            } catch (ServerException | UserNotAuthenticatedException | NoActiveProfileException e) {

                Log.e(TAG, String.format("Failed to fetch VOD episodes page %d", page), e);

                // Failures are returned as LoadResult.Error rather than through onError, so Paging
                // reports them as an error load state. A disposed emitter is skipped.
                if(!emitter.isDisposed()) {

                    emitter.onSuccess(new LoadResult.Error<>(e));
                }
            } catch (Exception e) {

                Log.e(TAG, String.format("Unexpected error while fetching VOD episodes page %d", page), e);

                if(!emitter.isDisposed()) {

                    emitter.onSuccess(new LoadResult.Error<>(e));
                }
            }
        });
        executor.shutdown();
    }
}
