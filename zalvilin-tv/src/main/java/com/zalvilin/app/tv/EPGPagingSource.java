/*
 * Loads programme guide entries for one channel as pages for the Paging library, checking EPGCache
 * before calling StalkerApi. With a date set, pages are numbered from 1 and fetched for that day.
 * Without a date, a single short guide page is fetched, with no neighbouring pages. Non-empty
 * server results are written to the cache under the same channel, page and date key. Server
 * failures are emitted as a LoadResult.Error, so the Single itself succeeds and Paging reports the
 * failure as a load error.
 */
package com.zalvilin.app.tv;

import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.zalvilin.app.FetchCallback;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.StalkerApi;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.utils.EPGCache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class EPGPagingSource extends RxPagingSource<Integer, ChannelEPG> {
    private static final String TAG = "EPGPagingSource";
    private final StalkerApi stalkerApi;
    private final EPGCache epgCache;
    private final LocalDateTime dateTime;
    private final String channelId;
    private final ProfileEntity profileEntity;
    /**
     * A page with fewer entries than this is taken to be the last one.
     */
    public static final int PAGE_SIZE = 10;

    public EPGPagingSource(StalkerApi stalkerApi, EPGCache epgCache, String channelId, LocalDateTime dateTime, ProfileEntity profileEntity) {
        this.stalkerApi = stalkerApi;
        this.epgCache = epgCache;
        this.channelId = channelId;
        this.dateTime = dateTime;
        this.profileEntity = profileEntity;
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, ChannelEPG> state) {
        // Returning null makes every refresh start again from page 1.
        return null;
    }

    @Override
    public Single<PagingSource.LoadResult<Integer, ChannelEPG>> loadSingle(@NonNull PagingSource.LoadParams<Integer> loadParams) {
        // The first load has no key and starts at page 1.
        int pageNumber = (loadParams.getKey() == null) ? 1 : loadParams.getKey();
        if (Objects.nonNull(dateTime)) {
            return fetchEPGForDate(pageNumber);
        }
        return fetchShortEPG();
    }

    private Single<PagingSource.LoadResult<Integer, ChannelEPG>> fetchEPGForDate(int pageNumber) {
        // Single.create defers the cache lookup and the fetch until subscription; the lambda
        // passes the page number through to the emitter-based overload.
        return Single.create(emitter -> fetchEPGForDate(emitter, pageNumber));
    }

    private Single<PagingSource.LoadResult<Integer, ChannelEPG>> fetchShortEPG() {
        return Single.create(this::fetchShortEPG);
    }

    private void fetchEPGForDate(SingleEmitter<PagingSource.LoadResult<Integer, ChannelEPG>> emitter, int pageNumber) throws UserNotAuthenticatedException {
        Optional<List<ChannelEPG>> channelEPGListOpt = epgCache.getEPG(channelId, pageNumber, dateTime.toLocalDate());
        if (channelEPGListOpt.isPresent()) {
            List<ChannelEPG> epgList = channelEPGListOpt.get();
            Log.i(TAG, String.format("Fetched %d cached epg for channel %s at page %d for date %s", epgList.size(), channelId, pageNumber, dateTime));
            // Example: page 3 with 10 entries gives previous key 2 and next key 4, while page 3
            // with 7 entries gives a null next key, which ends the list. Page 1 never has a
            // previous key.
            Integer nextPage = epgList.size() < PAGE_SIZE ? null : pageNumber + 1;
            emitter.onSuccess(new PagingSource.LoadResult.Page<>(epgList, pageNumber > 1 ? pageNumber - 1 : null, nextPage));
            return;
        }

        stalkerApi.fetchEPGForDate(channelId, dateTime.toLocalDate(), pageNumber, profileEntity, new FetchCallback<ChannelEPG>() {
            @Override
            public void onSuccess(List<ChannelEPG> epgList) {
                Log.i(TAG, String.format("Fetched %d EPGs for channel: %s and date %s at page: %d", epgList.size(), channelId, dateTime.toLocalDate(), pageNumber));
                // Empty results are not cached, so the next load of that page asks the server
                // again.
                if (!epgList.isEmpty()) {
                    epgCache.add(channelId, pageNumber, dateTime.toLocalDate(), epgList);
                }
                Integer nextPage = epgList.size() < PAGE_SIZE ? null : pageNumber + 1;
                emitter.onSuccess(new PagingSource.LoadResult.Page<>(epgList, pageNumber > 1 ? pageNumber - 1 : null, nextPage));
            }

            @Override
            public void onError(ServerException exception) {
                Log.e(TAG, String.format("Error occurred while fetching EPGs for channel %s. Reason: %s", channelId, exception.getServerError().getDisplayMessageDetails().orElse(null)), exception);
                // Emitting after the subscriber has gone is skipped, and the error is wrapped as a
                // result instead of being passed to onError.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new PagingSource.LoadResult.Error<>(exception));
                }
            }
        });
    }

    private void fetchShortEPG(SingleEmitter<PagingSource.LoadResult<Integer, ChannelEPG>> emitter) throws UserNotAuthenticatedException {
        // The short guide uses a null page and a null date as its cache key, which keeps it apart
        // from any dated page.
        if (epgCache.getEPG(channelId, null, null).isPresent()) {
            List<ChannelEPG> epgList = epgCache.getEPG(channelId, null, null).get();
            Log.i(TAG, String.format("Fetched %d cached short epg for channel %s", epgList.size(), channelId));
            emitter.onSuccess(new PagingSource.LoadResult.Page<>(epgList, null, null));
            return;
        }

        stalkerApi.fetchShortEPG(channelId, profileEntity, new FetchCallback<ChannelEPG>() {
            @Override
            public void onSuccess(List<ChannelEPG> epgList) {
                Log.i(TAG, String.format("Fetched %d EPGs for channel: %s", epgList.size(), channelId));
                if (!epgList.isEmpty()) {
                    epgCache.add(channelId, null, null, epgList);
                }
                Integer nextPage = null;
                // The short guide is a single page, so both keys are null and Paging never asks
                // for more.
                emitter.onSuccess(new PagingSource.LoadResult.Page<>(epgList, null, nextPage));
            }

            @Override
            public void onError(ServerException exception) {
                Log.e(TAG, String.format("Error occurred while fetching short EPGs for channel %s. Reason: %s", channelId, exception.getServerError().getDisplayMessageDetails().orElse(null)), exception);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(new PagingSource.LoadResult.Error<>(exception));
                }
            }
        });
    }
}
