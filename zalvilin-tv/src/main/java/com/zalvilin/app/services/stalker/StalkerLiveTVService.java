/*
 * Implements the live-TV service on top of StalkerApi, looking up the active profile from
 * ProfileService on each call and passing it to the API. Genre lists get a local favourites entry
 * put first, and the channel count sends that entry's id to the favourites count. Channel and EPG
 * lists are paged LiveData that are rebuilt whenever the focused genre or the EPG state changes.
 * With no active profile, fetchGenres, getShortEPG and both stream-link methods throw
 * NoActiveProfileException, the paged lists come back empty, and markChannelFavourite does
 * nothing.
 */
package com.zalvilin.app.services.stalker;

import android.content.Context;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.zalvilin.R;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.LiveTVService;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.exceptions.NoActiveProfileException;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.services.stalker.models.Channel;
import com.zalvilin.app.services.stalker.models.ChannelEPG;
import com.zalvilin.app.services.stalker.models.ChannelGenre;
import com.zalvilin.app.tv.ChannelsPagingSource;
import com.zalvilin.app.tv.EPGPagingSource;
import com.zalvilin.app.tv.channellist.EPGListState;
import com.zalvilin.app.tv.channellist.LiveTVGenreFocusedState;
import com.zalvilin.app.utils.EPGCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class StalkerLiveTVService implements LiveTVService
{
    private static final String TAG = "StalkerLiveTVService";
    private final StalkerApi stalkerApi;
    private final ProfileService profileService;
    /**
     * Local entry with sentinel id -1 and the favourites genre id, labelled from string resources;
     * it is built once and the same instance is added to every fetchGenres result.
     */
    private final ChannelGenre favouritesGenre;

    public StalkerLiveTVService(StalkerApi stalkerApi, ProfileService profileService, Context context)
    {
        this.stalkerApi = stalkerApi;
        this.profileService = profileService;
        this.favouritesGenre = new ChannelGenre(-1L, Constants.FAVOURITES_GENRE_ID,
                context.getResources().getString(R.string.favourites), -1L, "", 0, "");
    }

    @Override
    public List<ChannelGenre> fetchGenres() throws NoActiveProfileException, ServerException, UserNotAuthenticatedException
    {
        // Fails before any network call when no profile is active.
        ProfileEntity activeProfile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // Copied into a new ArrayList before inserting, so the API list itself is never changed.
        // For example, [News, Sports] from the API becomes [Favourites, News, Sports].
        List<ChannelGenre> channelGenres = new ArrayList<>(stalkerApi.fetchGenres(activeProfile));
        channelGenres.add(0, favouritesGenre);
        return channelGenres;
    }

    @Override
    public int getChannelsCount(String genreId)
    {
        // A null genre id gives 0 without contacting the server.
        if(Objects.nonNull(genreId))
        {
            try
            {
                // Unlike the other methods, a missing profile is passed to the API as null instead
                // of raising NoActiveProfileException.
                ProfileEntity profile = profileService.getActive().orElse(null);

                // The favourites id is the local sentinel, so it is counted through the favourites
                // call rather than as a genre.
                if(Constants.FAVOURITES_GENRE_ID.equals(genreId))
                    return stalkerApi.fetchFavouriteChannelsCount(profile);
                else
                    return stalkerApi.fetchChannelsCountForGenre(genreId, profile);
            }
            catch (UserNotAuthenticatedException | ServerException e)
            {
                // Server and authentication failures are logged and reported as 0 channels.
                Log.e(TAG, String.format("Could not fetch channels count for genre %s", genreId), e);
            }
        }
        return 0;
    }

    @Override
    public LiveData<PagingData<Channel>> getChannels(LiveData<LiveTVGenreFocusedState> genreFocusedStateLiveData)
    {
        // switchMap drops the previous pager's LiveData whenever a new focus state arrives, so
        // only the latest genre's pages are observed.
        return Transformations.switchMap(genreFocusedStateLiveData, genreFocusedState ->
        {
            String genreID = genreFocusedState.getGenreID();

            // A blank id or a silent focus change gives an empty page list and sends no server
            // request.
            if (isBlank(genreID) || genreFocusedState.isSilent())
            {
                return new MutableLiveData<>(PagingData.empty());
            } else
            {
                if (profileService.getActive().isPresent())
                {
                    // PAGE_SIZE is both the page size and the prefetch distance, with placeholders
                    // off. Paging calls the factory lambda for each new source, for example on
                    // refresh, so it reads the active profile again at that point.
                    Pager<Integer, Channel> pager =
                            new Pager<>(new PagingConfig(ChannelsPagingSource.PAGE_SIZE,
                                    ChannelsPagingSource.PAGE_SIZE,
                                    false), () ->
                                    new ChannelsPagingSource(stalkerApi, genreFocusedState.getGenreID(), profileService.getActive().get()));
                    return PagingLiveData.getLiveData(pager);
                }
                Log.w(TAG, "Could not fetch channels! No active profile!");
                return new MutableLiveData<>(PagingData.empty());
            }
        });
    }

    @Override
    public LiveData<PagingData<ChannelEPG>> getPagingEPG(LiveData<EPGListState> epgStateLiveData)
    {
        return Transformations.switchMap(epgStateLiveData, epgListState ->
        {
            // An absent focused channel gives a null id, which isBlank treats like an empty one.
            String channelId =  epgListState.getFocusedChannel().map(Channel::getChannelId).orElse(null);

            if (isBlank(channelId))
            {
                return new MutableLiveData<>(PagingData.empty());
            } else {
                if (profileService.getActive().isPresent()) {
                    // Prefetch distance is 5 items here, not a full page as for channels. Each new
                    // source gets the shared EPGCache, the channel id and the requested date, or
                    // null when no date is set.
                    Pager<Integer, ChannelEPG> pager =
                            new Pager<>(new PagingConfig(EPGPagingSource.PAGE_SIZE, 5, false),
                                    () -> new EPGPagingSource(stalkerApi, EPGCache.getInstance(), channelId, epgListState.getRequestedDate().orElse(null), profileService.getActive().get()));
                    return PagingLiveData.getLiveData(pager);
                }
                Log.w(TAG, "Could not fetch epg! No active profile!");
                return new MutableLiveData<>(PagingData.empty());
            }
        });
    }

    @Override
    public List<ChannelEPG> getShortEPG(String channelId) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException
    {
        return stalkerApi.fetchShortEPG(channelId, profileService.getActive().orElseThrow(NoActiveProfileException::new));
    }


    @Override
    public void markChannelFavourite(Channel channel, boolean isFavourite) throws ServerException, UserNotAuthenticatedException
    {
        // With no active profile this returns without doing anything and without an error.
        if(profileService.getActive().isPresent())
        {
            // Reads the current favourites set, edits it and writes the whole set back, so the
            // returned Set must be mutable.
            Set<String> favouritesIds = stalkerApi.fetchFavouritesIds(profileService.getActive().get());
            if (isFavourite)
            {
                // A channel that is already a favourite skips the server write; with {"5","9"} and
                // channel "9", nothing is sent and the channel's flag is left alone.
                if (!favouritesIds.contains(channel.getChannelId()))
                {
                    favouritesIds.add(channel.getChannelId());
                    stalkerApi.setFavourites(favouritesIds, profileService.getActive().get());
                    // The local flag changes only after setFavourites returns, so if that call
                    // throws, the channel keeps its old flag.
                    channel.setFavourite(true);
                }
            } else
            {
                if (favouritesIds.contains(channel.getChannelId()))
                {
                    favouritesIds.remove(channel.getChannelId());
                    stalkerApi.setFavourites(favouritesIds, profileService.getActive().get());
                    channel.setFavourite(false);
                }
            }
        }
    }

    @Override
    public String prepareStreamUri(String sourceUri) throws NoActiveProfileException, ServerException, UserNotAuthenticatedException
    {
        ProfileEntity  activeProfile =  profileService.getActive().orElseThrow(NoActiveProfileException::new);
        // Live channels use the ITV source type when the link is created.
        return stalkerApi.createLink(sourceUri, StalkerApi.SourceType.ITV, activeProfile);
    }

    @Override
    public String prepareStreamUriEPG(ChannelEPG channelEPG) throws ServerException, UserNotAuthenticatedException, NoActiveProfileException
    {
        ProfileEntity activeProfile = profileService.getActive().orElseThrow(NoActiveProfileException::new);
        return stalkerApi.createLinkEPG(channelEPG, activeProfile);
    }

    @Override
    public String getLiveTVLogoUrl(String logoName, boolean isHighRes)
    {
        // Calls get() directly, so with no active profile this throws NoSuchElementException
        // rather than NoActiveProfileException.
        return StalkerApi.buildLiveTVLogoUrl(profileService.getActive().get(), logoName, isHighRes);
    }

    /**
     * Whitespace-only strings count as blank: "  " trims to empty.
     */
    private static boolean isBlank(String s){
        return s == null || s.trim().isEmpty();
    }
}
