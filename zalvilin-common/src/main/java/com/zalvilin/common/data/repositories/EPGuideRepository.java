package com.zalvilin.common.data.repositories;

import android.content.Context;

import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

/**
 * Channels and their programme guide. The channel list comes from url_channels, a day of guide
 * from url_epg (from, hours), both kept in the memory cache; live streams from url_stream_live.
 */
public class EPGuideRepository {

    /** The genre tab that holds every channel. */
    public static final String ALL_GENRES = "All";
    static final int GUIDE_HOURS = 24;

    private final Context context;
    private final TVPlayerAPIDataSource apiDataSource;
    private final SharedPrefDataSource sharedPref;
    private final MemoryCacheDataSource memoryCache;
    private final OkHttpClient httpClient;

    public EPGuideRepository(Context context, TVPlayerAPIDataSource apiDataSource, SharedPrefDataSource sharedPref,
                             MemoryCacheDataSource memoryCache, OkHttpClient httpClient) {
        this.context = context;
        this.apiDataSource = apiDataSource;
        this.sharedPref = sharedPref;
        this.memoryCache = memoryCache;
        this.httpClient = httpClient;
    }

    /** Every channel (url_channels), from the memory cache when it holds them. */
    public Observable<List<Channel>> getAllChannels() {
        return Observable.defer(() -> memoryCache.getChannels().switchIfEmpty(
                apiDataSource.getChannels("no-cache", sharedPref.getStartup().getUrlChannels())
                        .subscribeOn(Schedulers.io())
                        .map(response -> {
                            List<Channel> channels = response.getTvplayer() != null && response.getTvplayer().getChannels() != null
                                    ? response.getTvplayer().getChannels() : new ArrayList<Channel>();
                            memoryCache.setChannels(channels);
                            return channels;
                        })));
    }

    /** The guide of the hour that holds now: channels with their programmes. */
    public Observable<List<Channel>> getGuideNow() {
        return getGuide(DateTime.now(DateTimeZone.UTC).hourOfDay().roundFloorCopy(), GUIDE_HOURS);
    }

    /**
     * The guide for hours from start, cached by start; a cached day is served without a request.
     */
    private Observable<List<Channel>> getGuide(final DateTime start, final int hours) {
        return Observable.defer(() -> memoryCache.getChannelsAt(start).switchIfEmpty(
                apiDataSource.getEPGuide("no-cache", sharedPref.getStartup().getUrlEpg(),
                        start.withZone(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTimeNoMillis()), hours)
                        .subscribeOn(Schedulers.io())
                        .map(response -> {
                            List<Channel> channels = response.getTvplayer() != null && response.getTvplayer().getResponse() != null
                                    && response.getTvplayer().getResponse().getChannels() != null
                                    ? response.getTvplayer().getResponse().getChannels() : new ArrayList<Channel>();
                            memoryCache.putEpgChannels(start, channels);
                            return channels;
                        })));
    }

    /** The guide of a day from start, only channels of genre (all for "All"). */
    public Observable<List<Channel>> getChannels(final String genre, final DateTime start) {
        return getGuide(start, GUIDE_HOURS).map(channels -> filterByGenre(channels, genre));
    }

    /** The live-now guide of one genre tab. */
    public Observable<List<Channel>> getChannels(final String genre) {
        return getGuideNow().map(channels -> filterByGenre(channels, genre));
    }

    /** The guide cached for start, or nothing when it is not cached. */
    public Observable<List<Channel>> getCachedChannels(DateTime start) {
        return memoryCache.getChannelsAt(start);
    }

    public void cacheChannels(DateTime start, List<Channel> channels) {
        memoryCache.putEpgChannels(start, channels);
    }

    /** One channel, with its programmes from the guide of now. */
    public Observable<Channel> getChannel(final int channelId) {
        return getGuideNow().flatMap(channels -> {
            for (Channel channel : channels) {
                if (channel.getId() == channelId) {
                    return Observable.just(channel);
                }
            }
            return Observable.error(new IllegalArgumentException("No channel " + channelId));
        });
    }

    /**
     * The live-now guide with the channels playable on this network first (online status), the
     * others after, each group in the guide's order.
     */
    public Observable<List<Channel>> getChannelsByStatus(final boolean isOnWifi) {
        return getGuideNow().map(channels -> {
            List<Channel> online = new ArrayList<>();
            List<Channel> other = new ArrayList<>();
            for (Channel channel : channels) {
                if (channel.getStatus(isOnWifi, DateTime.now()) == Channel.STATUS_ONLINE) {
                    online.add(channel);
                } else {
                    other.add(channel);
                }
            }
            online.addAll(other);
            return online;
        });
    }

    /** The genre tabs in guide order; with showAll, "All" comes first. */
    public Observable<List<String>> getGenres(final boolean showAll) {
        return getGuideNow().map(channels -> {
            Set<String> genres = new LinkedHashSet<>();
            if (showAll) {
                genres.add(ALL_GENRES);
            }
            for (Channel channel : channels) {
                if (channel.genre() != null && !channel.genre().isEmpty()) {
                    genres.add(channel.genre());
                }
            }
            return new ArrayList<>(genres);
        });
    }

    /** The stream of a channel: url_stream_live with token, id and this device's id. */
    public Observable<StreamInfo> getLiveStream(final int channelId) {
        return Observable.defer(() -> apiDataSource.getLiveStream(sharedPref.getStartup().getUrlStreamLive(),
                sharedPref.getAccessToken(), channelId, sharedPref.getInstallationId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(apiResponse -> apiResponse.getTvplayer().getResponse().getStreamInfo()));
    }

    static List<Channel> filterByGenre(List<Channel> channels, String genre) {
        if (genre == null || ALL_GENRES.equals(genre)) {
            return channels;
        }
        List<Channel> result = new ArrayList<>();
        for (Channel channel : channels) {
            if (genre.equals(channel.genre())) {
                result.add(channel);
            }
        }
        return Collections.unmodifiableList(result);
    }
}
