/*
 * Declares the live TV operations the app calls: loading genres and channel counts, paging
 * channels and EPG entries, building logo URLs, resolving stream URIs, and setting channel
 * favourites. The paged methods take a LiveData of UI state as input and return LiveData of
 * PagingData, so callers steer those lists by posting new state. Most network-facing methods
 * declare server, authentication and missing-profile failures as checked exceptions.
 */
package com.zalvilin.app.services;

import android.security.keystore.UserNotAuthenticatedException;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.tv.channellist.EPGListState;
import com.zalvilin.app.tv.channellist.LiveTVGenreFocusedState;

import java.util.List;

public interface LiveTVService {
    List<ChannelGenre> fetchGenres() throws NoActiveProfileException, ServerException, UserNotAuthenticatedException;
    /**
     * getChannelsCount and getLiveTVLogoUrl declare no checked exceptions, so callers need no try
     * block for them.
     */
    int getChannelsCount(String genreId);
    LiveData<PagingData<Channel>> getChannels(LiveData<LiveTVGenreFocusedState> genreFocusedStateLiveData);
    String getLiveTVLogoUrl(String logoName, boolean isHighRes);
    /**
     * Needs a channel id. The result is a short EPG list for that channel.
     */
    List<ChannelEPG> getShortEPG(String channelId) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException;
    String prepareStreamUri(String streamCmd) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException;
    String prepareStreamUriEPG(ChannelEPG channelEPG) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException;
    LiveData<PagingData<ChannelEPG>> getPagingEPG(LiveData<EPGListState> epgStateLiveData);
    /**
     * Declares server and authentication failures but not NoActiveProfileException, unlike the
     * other network methods here.
     */
    void markChannelFavourite(Channel channel, boolean isFavourite) throws ServerException, UserNotAuthenticatedException;
}
