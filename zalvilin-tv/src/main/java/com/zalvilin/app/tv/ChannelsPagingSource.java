/*
 * Loads the channels of one genre page by page for the Paging library, using page numbers starting
 * at 1 as keys. The favourites genre is fetched from the server as one page with no neighbouring
 * keys. Other genres come from the shared ChannelCache when it holds the page; otherwise they are
 * fetched from the server and cached if the result is non-empty. Callback results become a Single
 * that emits a Page, or on server failure emits an Error result rather than an error signal.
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
import com.zalvilin.app.services.stalker.Constants;
import com.zalvilin.app.services.stalker.StalkerApi;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.utils.ChannelCache;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;
import java.util.Optional;

public class ChannelsPagingSource extends RxPagingSource<Integer, Channel> {

	private static final String TAG = "ChannelsPagingSource";

	private final StalkerApi stalkerApi;
	private final String genreId;
	private final ProfileEntity profileEntity;

	private final ChannelCache channelCache;

	public static final int PAGE_SIZE = 14;

	public ChannelsPagingSource(StalkerApi stalkerApi, String genreId, ProfileEntity profileEntity) {
		this.stalkerApi = stalkerApi;
		this.genreId = genreId;
		this.profileEntity = profileEntity;
		channelCache = ChannelCache.getInstance();
	}

	@Nullable
	@Override
	public Integer getRefreshKey(@NonNull PagingState<Integer, Channel> pagingState) {
		// Returning null makes a refresh load with a null key, which loadSingle turns into page 1.
		return null;
	}

	@NonNull
	@Override
	public Single<PagingSource.LoadResult<Integer, Channel>> loadSingle(@NonNull PagingSource.LoadParams<Integer> loadParams) {
		int nextPageNumber = loadParams.getKey() == null ? 1 : loadParams.getKey();

		if (Constants.FAVOURITES_GENRE_ID.equals(genreId)) {
			return fetchFavourites(nextPageNumber);
		}

		return fetchChannels(nextPageNumber);
	}

	@NonNull
	private Single<PagingSource.LoadResult<Integer, Channel>> fetchFavourites(int nextPageNumber) {
		return Single.create(
			emitter -> stalkerApi.fetchFavouriteChannels(profileEntity, nextPageNumber, new FetchCallback<Channel>() {
				@Override
				public void onSuccess(List<Channel> domainModels) {
					Log.i(TAG, String.format("Fetched %d favourite channels from server at page %d...",
						domainModels.size(), nextPageNumber));
					// Both keys are null, so the Paging library asks for no page before or after
					// this one.
					emitter.onSuccess(new PagingSource.LoadResult.Page<>(domainModels, null, null));
				}

				@Override
				public void onError(ServerException serverException) {
					Log.e(TAG, String.format("Failed to fetch favourite channels at page %d. Reason: %s",
						nextPageNumber, serverException.getServerError().getDisplayMessageDetails().orElse(null)), serverException);
					// The disposed check stops emitting into a load that has already been
					// cancelled. Wrapping the failure in LoadResult.Error delivers it to Paging as
					// a load state rather than as a stream failure.
					if (!emitter.isDisposed()) {
						emitter.onSuccess(new PagingSource.LoadResult.Error<>(serverException));
					}
				}
			}));
	}

	@NonNull
	private Single<PagingSource.LoadResult<Integer, Channel>> fetchChannels(int nextPageNumber) {
		return Single.create(
			emitter -> fetchChannels(emitter, nextPageNumber)
		);
	}

	private void fetchChannels(@NonNull SingleEmitter<PagingSource.LoadResult<Integer, Channel>> emitter, int nextPageNumber) throws UserNotAuthenticatedException {
		// The cache is keyed by genre and page number, so a hit skips the server for exactly this
		// page.
		Optional<List<Channel>> chList = channelCache.getChannelList(genreId, nextPageNumber);

		if (chList.isPresent()) {
			List<Channel> channelsFromCache = chList.get();

			Log.i(TAG, String.format("Fetched %d channels at page %d for genre %s from cache.",
				channelsFromCache.size(), nextPageNumber, genreId));

			int channelsSize = channelsFromCache.size();
			Integer nextPage;

			// A short page marks the end. With PAGE_SIZE 14, page 3 holding 14 channels gives keys
			// 2 and 4, while 9 channels give 2 and null. Page 1 always has a null previous key.
			if (channelsSize < PAGE_SIZE) {
				nextPage = null;
			} else {
				nextPage = nextPageNumber + 1;
			}

			emitter.onSuccess(
				new PagingSource.LoadResult.Page<>(channelsFromCache, nextPageNumber > 1 ? nextPageNumber - 1 : null,
					nextPage)
			);
			return;
		}

		stalkerApi.fetchChannelsForGenre(genreId, profileEntity, nextPageNumber, new FetchCallback<Channel>() {
			@Override
			public void onSuccess(List<Channel> channels) {
				Log.i(TAG, String.format("Fetched %d channels for genre %s at page %d...",
					channels.size(), genreId, nextPageNumber));

				// Empty results are not cached, so a later load of the same page goes back to the
				// server.
				if (!channels.isEmpty()) {
					channelCache.add(genreId, nextPageNumber, channels);
				}

				int channelsSize = channels.size();
				Integer nextPage;

				if (channelsSize < PAGE_SIZE) {
					nextPage = null;
				} else {
					nextPage = nextPageNumber + 1;
				}

				emitter.onSuccess(
					new PagingSource.LoadResult.Page<>(channels, nextPageNumber > 1 ? nextPageNumber - 1 : null,
						nextPage)
				);

			}

			@Override
			public void onError(ServerException serverException) {
				Log.e(TAG, String.format("Failed to fetch channels at page %d for genre %s. Reason: %s",
					nextPageNumber, genreId, serverException.getServerError().getDisplayMessageDetails().orElse(null)), serverException);
				if (!emitter.isDisposed()) {
					emitter.onSuccess(new PagingSource.LoadResult.Error<>(serverException));
				}
			}
		});
	}
}
