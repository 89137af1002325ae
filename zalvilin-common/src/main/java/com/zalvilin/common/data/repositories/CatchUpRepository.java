/*
 * Serves catch-up videos and channel lists as RxJava streams, each taken from the in-memory cache
 * first, then from a request sent with a one-day cache value, and from a no-cache request if
 * either of those fails. getVideos pairs the first non-empty video list with the first non-empty
 * channel list, attaches each video's channel, stores the result back in the memory cache and
 * emits the videos one by one. Category lists, category filters and id lookups are all built on
 * getVideos, so each subscription runs that whole chain again. Every request reads its URL from
 * the startup stored in SharedPrefDataSource.
 */
package com.zalvilin.common.data.repositories;

import android.text.TextUtils;

import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponseChannels;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.utils.TVPlayerUtils;
import com.zalvilin.common.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class CatchUpRepository {

    TVPlayerAPIDataSource apiDataSource;
    final SharedPrefDataSource sharedPref;
    final MemoryCacheDataSource memoryCache;


    /**
     * Used only to log the HTTP cache's hit, network and request counts when channels fall back to
     * a no-cache request.
     */
    private final OkHttpClient httpClient;

    public CatchUpRepository(TVPlayerAPIDataSource apiDataSource, SharedPrefDataSource sharedPref, MemoryCacheDataSource memoryCache, OkHttpClient httpClient) {
        this.apiDataSource = apiDataSource;
        this.sharedPref = sharedPref;
        this.memoryCache = memoryCache;
        this.httpClient = httpClient;
    }

    /**
     * Each video becomes its category string, with empty ones turned into "More". Duplicates and
     * empty strings are dropped, the rest are gathered into one list, and that list is ordered. If
     * getVideos emits nothing, toList still emits an empty list, so only "All" can appear when
     * showAllTab is set.
     */
    private ObservableSource loadCategories(final boolean showAllTab) throws Exception {
        return getVideos()
                .flatMap(new Function<Video, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Video video) throws Exception {
                        return toCategory(video);
                    }
                })
                .distinct() // note: Requires `value.hashCode()`!
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String category) throws Exception {
                        return isNonEmptyCategory(category);
                    }
                })
                .toList()
                .toObservable() // makes `List<String>` go downstream
                .flatMap(
                        new Function<List<String>, ObservableSource<List<String>>>() {
                            @Override
                            public ObservableSource<List<String>> apply(List<String> list) throws Exception {
                                return orderCategories(showAllTab, list);
                            }
                        }
                );
    }

    /**
     * Deferring means getVideos, and so the startup URL reads, happen at subscription rather than
     * when getCategories is called.
     */
    public Observable<List<String>> getCategories(final boolean showAllTab) {
        return Observable.defer(
                () -> CatchUpRepository.this.loadCategories(showAllTab)
        );
    }

    /**
     * An empty category maps to "More", matching how matchesCategory selects videos for "More".
     */
    private static ObservableSource toCategory(Video video) throws Exception {
        return Observable.just(TextUtils.isEmpty(video.category()) ? "More" : video.category());
    }

    private static boolean isNonEmptyCategory(String category) throws Exception {
        return !TextUtils.isEmpty(category);
    }

    /**
     * Genres from genreFilter are moved to the front in that order, and "More" is moved to the
     * end. "All" is added at index 0 only when showAllTab is set.
     */
    private static ObservableSource orderCategories(boolean showAllTab, List list) throws Exception {
        // Example: with genreFilter ["Drama"] and list ["News", "More", "Drama"], "Drama" goes to
        // index 0, giving ["Drama", "News", "More"]. "More" is then placed last, and with
        // showAllTab the result is ["All", "Drama", "News", "More"].
        for (int i = 0; i < TVPlayerUtils.genreFilter.size(); i++) {
            int index = list.indexOf(TVPlayerUtils.genreFilter.get(i));
            Utils.moveListItem(list, index, i);
        }
        Utils.moveListItem(list, list.indexOf("More"), list.size() - 1);
        if (showAllTab) {
            // "All" is inserted after the reordering, so the moves above cannot shift it away from
            // the front.
            list.add(0, "All");
        }
        return Observable.just(list);
    }

    public Observable<List<Video>> getAllVideos() {
        // "All" matches every video in matchesCategory, so this returns the full list with
        // channels attached.
        return getVideosByCategory("All");
    }

    public Observable<List<Video>> getVideosByCategory(final String category) {
        // This is not deferred, so the startup URLs for the video and channel requests are read
        // when this method is called. When no video matches, the result is a single empty list.
        return getVideos()
                .filter(new Predicate<Video>() {
                    @Override
                    public boolean test(Video video) throws Exception {
                        return matchesCategory(category, video);
                    }
                })
                .toList()
                .toObservable(); // makes `List<Video>` go downstream
    }

    /**
     * "All" matches every video, and "More" matches only videos with a null or empty category.
     */
    private static boolean matchesCategory(String category, Video video) throws Exception {
        if (category.equals("All")) {
            return true;
        } else if (category.equals("More")) {
            return TextUtils.isEmpty(video.category());
        } else {
            return (video.category() != null && video.category().equals(category));
        }
    }

    /**
     * Emits every video with this id and completes without an item when none match.
     */
    public Observable<Video> getVideoById(final int id) {
        // Runs the full getVideos chain, cache or network, for each subscription; nothing is
        // indexed by id.
        return getVideos()
                .filter(new Predicate<Video>() {
                    @Override
                    public boolean test(Video video) throws Exception {
                        return matchesVideoId(id, video);
                    }
                });
    }

    private static boolean matchesVideoId(int id, Video video) throws Exception {
        return id == video.getId();
    }

    /**
     * The catch-up stream URL, access token and unique id are read here, at subscription time,
     * because getVideoStream defers this call.
     */
    private ObservableSource fetchVideoStream(int videoId) throws Exception {
        return apiDataSource
                .getVideoStream(sharedPref.getStartup().getUrlStreamCatchup(), sharedPref.getAccessToken(), videoId, sharedPref.getUniqueId())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<APIResponse, StreamInfo>() {
                    @Override
                    public StreamInfo apply(APIResponse apiResponse) throws Exception {
                        return extractStreamInfo(apiResponse);
                    }
                });

    }

    public Observable<StreamInfo> getVideoStream(final int videoId) {
        return Observable.defer(
                () -> CatchUpRepository.this.fetchVideoStream(videoId)
        );
    }

    private static StreamInfo extractStreamInfo(APIResponse apiResponse) throws Exception {
        return apiResponse.getTvplayer().getResponse().getStreamInfo();
    }


    // PUBLIC API - "get catchup videos with channel info"
    public Observable<Video> getVideos() {
        // Both sources emit at most one list because of take(1), so combineLatest pairs them once.
        // The videos are then emitted one by one.
        return Observable
                .combineLatest(getCatchupVideos(), getChannels(),
                        (videos, channels) -> CatchUpRepository.this.channelVideos(videos, channels))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(observable -> unwrapObservable(observable));
    }

    /**
     * Returns an Observable of videos rather than a list; getVideos then flattens it through
     * unwrapObservable so subscribers get single Video items.
     */
    private Observable channelVideos(List videos, List channelList) throws Exception {
        List<Video> allVideos = CatchUpRepository.this.attachChannels((List<Video>) videos, (List<Channel>) channelList);
        return Observable.fromIterable(allVideos);
    }


    /**
     * concat subscribes to the network source only if the memory list is empty, and take(1) keeps
     * the first non-empty list. An error from either source switches to a no-cache network
     * request. An empty result completes without an item.
     */
    public Observable<List<Video>> getCatchupVideos() {
        return Observable
                .concat(getCachedVideos().toList().toObservable(),
                        getCatchupVideosCached())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onErrorResumeNext(error -> {
                    return fallbackToNetworkVideos(error);
                })
                .filter(result -> isNonEmptyList(result))
                .take(1)
                .map(item -> passThroughList(item));
    }

    /**
     * The error is discarded, and any failure leads to the same no-cache request, which is not
     * retried if it also fails.
     */
    private ObservableSource<List<Video>> fallbackToNetworkVideos(Throwable error) throws Exception {
        return fetchNetworkVideos();
    }

    private static List passThroughList(List item) throws Exception {
        return item;
    }

    private static boolean isNonEmptyList(List result) throws Exception {
        return result != null && !result.isEmpty();
    }


    /**
     * The memory cache holds the videos already joined with their channels by attachChannels, so a
     * cache hit skips both the request and the join.
     */
    public Observable<Video> getCachedVideos() {
        return memoryCache.getVideos();
    }

    private ObservableSource<List<Video>> getCatchupVideosCached() {
        // 86400 is one day in seconds (24 × 60 × 60).
        return fetchCatchupVideos(String.valueOf(86400));
    }

    private ObservableSource<List<Video>> fetchNetworkVideos() {
        return fetchCatchupVideos("no-cache");
    }

    /**
     * The startup URL is read when this method runs, which is when the concat in getCatchupVideos
     * is built, not when the request is made.
     */
    private ObservableSource<List<Video>> fetchCatchupVideos(String cacheHeaderOverride) {
        return apiDataSource
                .getCatchup(cacheHeaderOverride,
                        sharedPref.getStartup().getUrlCatchup())
                .flatMap(apiResponse -> extractVideos(apiResponse));
    }

    /**
     * A null video list is filtered out by isNonEmptyList in getCatchupVideos, so the stream then
     * completes without an item.
     */
    private static ObservableSource extractVideos(APIResponse apiResponse) throws Exception {
        List<Video> videos = apiResponse.getTvplayer().getResponse().getVideos();
        return Observable.just(videos);
    }


    // PUBLIC API - "get channels"
    public Observable<List<Channel>> getChannels() {
        // Uses the same pattern as getCatchupVideos: the memory cache first, then a one-day cached
        // request, then a no-cache request on error. The first non-empty list is cached in memory.
        return Observable
                .concat(getCachedChannels(), fetchCachedChannels())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onErrorResumeNext(error -> {
                    return fallbackToNetworkChannels(error);
                })
                .filter(result -> isNonEmptyChannels(result))
                .take(1)
                .map(new Function<List<Channel>, List<Channel>>() {
                    @Override
                    public List<Channel> apply(List<Channel> list) throws Exception {
                        return cacheChannels(list);
                    }
                });
    }

    /**
     * The error is discarded; the counts only record how the HTTP cache was used before the
     * no-cache request is made.
     */
    private ObservableSource<List<Channel>> fallbackToNetworkChannels(Throwable error) throws Exception {
        Timber.d("Request channels to network!! Cache count: " + httpClient.cache().hitCount() + ", NetworkCount :" + httpClient.cache().networkCount() + ",  Total requests: " + httpClient.cache().requestCount());
        return fetchNetworkChannels();
    }

    private static boolean isNonEmptyChannels(List result) throws Exception {
        return result != null && !result.isEmpty();
    }

    /**
     * Only the first non-empty list that passes take(1) reaches this point, so the memory cache is
     * refreshed with the list actually emitted.
     */
    private List cacheChannels(List list) throws Exception {
        memoryCache.setChannels(list);
        return list;
    }


    /**
     * A video is kept only if its channel is in the list, and the first matching channel is
     * attached. Videos with no matching channel are dropped. The result replaces the cached
     * videos.
     */
    List<Video> attachChannels(List<Video> videos, List<Channel> channels) {
        // Each video is checked against channels in order and kept at most once. Example: a video
        // with channel id 7 and channels with ids [3, 7, 7] gets the first channel with id 7; a
        // video with channel id 9 is dropped.
        List<Video> finalVideoList = new ArrayList<>();
        for (Video video : videos) {
            for (Channel channel : channels) {
                if (video.channelId() == channel.id()) {
                    finalVideoList.add(new Video(video, channel));
                    break;
                }
            }
        }

        // The joined list replaces the cached videos each time getVideos pairs its inputs, so
        // later getCatchupVideos calls can read it from memory.
        memoryCache.setVideos(finalVideoList);

        return finalVideoList;
    }


    private Observable<List<Channel>> getCachedChannels() {
        return memoryCache.getChannels();
    }

    private ObservableSource<List<Channel>> fetchCachedChannels() {
        return fetchChannels(String.valueOf(86400));
    }

    /**
     * Same request as fetchCachedChannels but with "no-cache", used only after the cached path
     * fails.
     */
    ObservableSource<List<Channel>> fetchNetworkChannels() {
        return fetchChannels("no-cache");
    }

    private ObservableSource<List<Channel>> fetchChannels(String cacheHeaderOverride) {
        return apiDataSource
                .getChannels(cacheHeaderOverride, sharedPref.getStartup().getUrlChannels())
                .flatMap(apiResponseChannels -> extractChannels(apiResponseChannels));
    }


    private ObservableSource extractChannels(APIResponseChannels apiResponseSubscriptions) throws Exception {
        List<Channel> channels = apiResponseSubscriptions.getTvplayer().getChannels();
        // The channels are stored here before the emptiness filter in getChannels runs, so an
        // empty or null list from the server is written to the memory cache too.
        memoryCache.setChannels(channels);
        return Observable.just(channels);
    }


    /**
     * Returns its argument unchanged; it only lets flatMap in getVideos flatten the Observable
     * built by channelVideos.
     */
    private static ObservableSource unwrapObservable(Observable o) throws Exception {
        return o;
    }

}
