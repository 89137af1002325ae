/*
 * Fetches the playback stream for one item and one named player from the content API, with the
 * account's bearer token attached, and returns it as an Observable whose subscription work runs on
 * the IO scheduler.
 */
package com.welmeren.common.data.repositories;

import com.welmeren.common.data.AccountManager;
import com.welmeren.common.data.datasources.ContentDataSource;
import com.welmeren.common.data.models.api.PlayerStream;
import com.welmeren.common.presentation.player.model.PlaybackItem;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The stream of a show for a given player (the phone's own player or a cast receiver).
 */
public class StreamRepository {

    private final ContentDataSource dataSource;
    private final AccountManager accountManager;

    public StreamRepository(ContentDataSource dataSource, AccountManager accountManager) {
        this.dataSource = dataSource;
        this.accountManager = accountManager;
    }

    /**
     * The token is read when getStream is called, not at subscription, so a login or logout
     * between the two is not reflected in the request.
     */
    public Observable<PlayerStream> getStream(PlaybackItem item, String player) {
        return dataSource.getStream(item.getId(), player, accountManager.getBearerToken())
                .subscribeOn(Schedulers.io());
    }
}
