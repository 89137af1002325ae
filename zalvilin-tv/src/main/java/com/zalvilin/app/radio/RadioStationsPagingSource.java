/*
 * Supplies radio stations to the Paging library one page at a time, reading either the favourites
 * list or the full list from RadioService, a choice fixed when the source is built. loadSingle
 * turns a missing key into page 1 and hands off to one of two fetchers. Each fetcher wraps a
 * blocking service call in a Single and runs it on a newly created single-thread executor. It then
 * emits either a Page with the neighbouring keys or an Error result. Failures go out through
 * onSuccess as LoadResult.Error rather than as Rx errors, so the paging pipeline treats them as
 * load errors.
 */
package com.zalvilin.app.radio;

import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.zalvilin.app.services.RadioService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.RadioStation;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;
import java.util.concurrent.Executors;

public class RadioStationsPagingSource extends RxPagingSource<Integer, RadioStation> {
    private static final String TAG = "RadioStationsPagingSource";

    /**
     * A fetched page shorter than this counts as the last one: its next key is null and paging
     * stops. For example, a page of 9 stations ends the list, while a page of 14 asks for the next
     * page.
     */
    public static final int PAGE_SIZE = 14;

    private final RadioService radioService;
    /**
     * Final for the life of the source, so switching between favourites and all stations needs a
     * new source instance.
     */
    private final boolean isFavourites;

    public RadioStationsPagingSource(boolean isFavourites, RadioService radioService) {
        this.isFavourites = isFavourites;
        this.radioService = radioService;
    }

    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, RadioStation> pagingState) {
        // Returning null means a refresh loads from page 1, because loadSingle maps a null key to
        // 1, rather than from the page near the current scroll position.
        return null;
    }

    @NonNull
    @Override
    public Single<LoadResult<Integer, RadioStation>> loadSingle(@NonNull LoadParams<Integer> loadParams) {
        // Keys are 1-based page numbers, and the initial load arrives with no key.
        int currentLoadingPageKey = null == loadParams.getKey() ? 1 : loadParams.getKey();
        return isFavourites ? fetchFavourites(currentLoadingPageKey) : fetchRadioStations(currentLoadingPageKey);
    }

    private Single<LoadResult<Integer, RadioStation>> fetchFavourites(int currentLoadingPageKey) {
        return Single.create(emitter -> {
            Executors.newSingleThreadExecutor().submit(() -> {
                try {
                    List<RadioStation> radioStations = this.radioService.getFavourites(currentLoadingPageKey);
                    Log.i(TAG, String.format("Fetched %d favourite radio stations at page %d...", radioStations.size(), currentLoadingPageKey));
                    // The previous key is null on page 1 and the page number minus one otherwise.
                    // For example, page 3 returning 14 stations gives previous key 2 and next key
                    // 4, while page 3 returning 5 stations gives previous key 2 and no next key.
                    emitter.onSuccess(new LoadResult.Page<>(radioStations, currentLoadingPageKey > 1 ? currentLoadingPageKey - 1 : null, radioStations.size() < PAGE_SIZE ? null : currentLoadingPageKey + 1));
                } catch (NoActiveProfileException exception) {
                    Log.e(TAG, String.format("Failed to fetch favourite radio stations at page %d. Reason: %s", currentLoadingPageKey, exception.getMessage()), exception);
                    // The error result is sent only while the load is still subscribed; a
                    // cancelled load has a disposed emitter and gets nothing.
                    if (!emitter.isDisposed())
                        emitter.onSuccess(new LoadResult.Error<>(exception));
                }
            });
        });
    }

    private Single<LoadResult<Integer, RadioStation>> fetchRadioStations(int currentLoadingPageKey) {
        // Single.create runs its lambda once per subscription, so no fetch starts until the paging
        // library subscribes.
        return Single.create(emitter -> fetchRadioStations(emitter, currentLoadingPageKey));
    }

    private void fetchRadioStations(SingleEmitter<LoadResult<Integer, RadioStation>> emitter, int currentLoadingPageKey) {
        Executors.newSingleThreadExecutor().submit(() -> {
            try {
                List<RadioStation> radioStations = this.radioService.get(currentLoadingPageKey);
                Log.i(TAG, String.format("Fetched %d radioStations at page %d...", radioStations.size(), currentLoadingPageKey));
                emitter.onSuccess(new LoadResult.Page<>(radioStations, currentLoadingPageKey > 1 ? currentLoadingPageKey - 1 : null, radioStations.size() < PAGE_SIZE ? null : currentLoadingPageKey + 1));
            } catch (ServerException | UserNotAuthenticatedException | NoActiveProfileException exception) {
                Log.e(TAG, String.format("Failed to fetch favourite radio stations at page %d. Reason: %s", currentLoadingPageKey, exception.getMessage()), exception);
                if (!emitter.isDisposed())
                    emitter.onSuccess(new LoadResult.Error<>(exception));
            }
        });
    }
}
