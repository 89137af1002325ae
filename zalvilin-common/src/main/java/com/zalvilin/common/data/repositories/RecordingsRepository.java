/*
 * Builds the user's recordings and channel list from a remote API, an in-memory cache and shared
 * preferences, and returns them as RxJava streams. getRecordings is the main path: it gets
 * recordings from the network or from the memory cache and pairs each one with its channel in
 * matchChannels. On a refresh it stores the result in the memory cache, then emits the cached
 * recordings one by one. Channels come from memory first, then the HTTP cache, then the network,
 * and are written back to memory. Network calls subscribe on the io scheduler and deliver on
 * computation.
 */
package com.zalvilin.common.data.repositories;

import android.annotation.SuppressLint;

import com.zalvilin.common.data.datasources.local.MemoryCacheDataSource;
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.data.datasources.remote.TVPlayerAPIDataSource;
import com.zalvilin.common.data.datasources.remote.api.RemoteRecordingApiResponse;
import com.zalvilin.common.data.datasources.remote.api.RemoteRecordingResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponse;
import com.zalvilin.common.data.datasources.remote.models.APIResponseChannels;
import com.zalvilin.common.data.datasources.remote.models.ApiResponseRecordings;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.CreateRecordingRequestBody;
import com.zalvilin.common.data.datasources.remote.models.Recording;
import com.zalvilin.common.data.datasources.remote.models.RecordingResponse;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.utils.exceptions.CrashlyticsExceptionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;

import timber.log.Timber;

public class RecordingsRepository {

    /**
     * The two recording categories offered to the UI; each constant supplies its own display text
     * through getLabel.
     */
    public enum RecordingType{
        AVAILABLE{
            @Override
            public String getLabel() {
                return "Available";
            }
        },
        SCHEDULED{
            @Override
            public String getLabel() {
                return "Scheduled";
            }
        };

        public abstract String getLabel();
    }

    /**
     * Remote client; each call here takes its URL from the startup configuration in
     * sharedPrefDataSource.
     */
    private TVPlayerAPIDataSource tvPlayerApi;
    private final SharedPrefDataSource sharedPrefDataSource;
    /**
     * Holds channels and recordings between calls; getRecordings writes recordings here and then
     * reads them back, so its contents decide what subscribers receive.
     */
    private final MemoryCacheDataSource memoryCache;
    /**
     * Used only to read HTTP cache counters for the log line in getChannels.
     */
    private final OkHttpClient okHttpClient;

    public RecordingsRepository(TVPlayerAPIDataSource tvPlayerApi, SharedPrefDataSource sharedPrefDataSource, MemoryCacheDataSource memoryCache, OkHttpClient okHttpClient) {
        this.tvPlayerApi = tvPlayerApi;
        this.sharedPrefDataSource = sharedPrefDataSource;
        this.memoryCache = memoryCache;
        this.okHttpClient = okHttpClient;
    }


    /**
     * status must be non-null because it is the receiver of equalsIgnoreCase; a recording with a
     * null status just fails the match.
     */
    public Observable<Recording> recordingsWithStatus(final String status, boolean fetchRecordings) {
        return getRecordings(fetchRecordings).filter(recording -> {
            return status.equalsIgnoreCase(recording.getStatus());
        });
    }

    /**
     * Produces the whole list as one item. Unauthenticated users get an empty list and no request
     * is sent. When fetchRecordings is true, the list comes from the no-cache recordings endpoint,
     * with each RecordingResponse turned into a Recording. Otherwise the list is collected from
     * what the memory cache emits.
     */
    public Observable<List<Recording>> fetchRecordings(Boolean fetchRecordings) {
        if (!sharedPrefDataSource.isAuthenticated()) {
            return Observable.just(new ArrayList<Recording>());
        }

        if(fetchRecordings){
            return tvPlayerApi.getRecordingsObservableNoCache(sharedPrefDataSource.getStartup().getUrlRecording(),
                    sharedPrefDataSource.getAccessToken()).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .map(response -> response.getTvplayer().getResponse())
                    .flatMapIterable(recordingResponses -> recordingResponses)
                    .map(this::buildRecording).toList().toObservable().onErrorReturn(error -> {
                        // Reporting the error and returning an empty list keeps combineLatest in
                        // getRecordings from failing. That path always runs with refresh true, so
                        // the empty result is then passed to memoryCache.setRecordings.
                        CrashlyticsExceptionUtils.recordError("Fetch Recordings request failed", error);
                        return new ArrayList<>();
                    });
        }else {
            return memoryCache.getRecordings().toList().toObservable();
        }
    }

    /**
     * Keeps only the id, status and asset from the response; the channel is attached afterwards by
     * matchChannels.
     */
    private Recording buildRecording(RecordingResponse recordingResponse) {
        return new Recording(recordingResponse.getId(), recordingResponse.getStatus(), recordingResponse.getAsset());
    }

    /**
     * True when the cache has expired or holds no recordings. getRecordings then forces a network
     * fetch even if the caller did not ask for one.
     */
    public boolean isCacheStale() {
        return memoryCache.isExpired() || !memoryCache.hasRecordings();
    }

    /**
     * Matches on programme id, not recording id, using Objects.equals so null ids compare without
     * throwing. firstOrError signals NoSuchElementException when nothing matches.
     */
    public Single<Recording> findRecording(boolean forceRefresh, String id) {
        return getRecordings(forceRefresh)
                .filter(recording -> {
                    return Objects.equals(recording.getProgrammeId(), id);
                }).firstOrError();
    }

    public Observable<List<Channel>> getChannels() {
        // concat subscribes to the only-if-cached request only after the memory source completes.
        // take(1) after the filter stops at the first non-empty list, so a list found in memory
        // means no request is made. An error from either source switches to the no-cache request.
        // If both sources complete with only empty lists, nothing is emitted.
        return Observable.concat(getMemoryChannels(), onlyCachedChannels())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .onErrorResumeNext(err ->
                {
                    // The counters are read at the moment of fallback and are used only for this
                    // log line.
                    Timber.d("Request channels to network!! Cache count: " + okHttpClient.cache().hitCount() +
                            ", NetworkCount :" + okHttpClient.cache().networkCount() +
                            ",  Total requests: " + okHttpClient.cache().requestCount());
                    return noCacheChannels();
                })
                .filter(channels -> (channels != null) && (!channels.isEmpty()))
                .take(1).map(channels -> {
                    // Also runs when the list came from memory, which then rewrites the cache with
                    // its own contents.
                    memoryCache.setChannels(channels);
                    return channels;
                });
    }

    /**
     * refresh and the recordings source are fixed when this is called, not on subscription. For
     * example, false with an unexpired cache that holds recordings reads from memory and sends no
     * recordings request. Recordings whose channel is missing are dropped. Whatever was combined,
     * the flatMap emits memoryCache.getRecordings() item by item.
     */
    public Observable<Recording> getRecordings(Boolean fetchRecordings) {
        Boolean refresh = fetchRecordings || isCacheStale();
        return Observable.combineLatest(
                fetchRecordings(refresh),
                getChannels(),
                this::matchChannels)
                .map(data -> {
                    if (refresh) {
                        memoryCache.setRecordings(data);
                    }
                    return data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation()).flatMap(data -> {
                    return memoryCache.getRecordings();
                });
    }

    /**
     * Keeps the input order and takes the first channel with a matching id. A recording with no
     * match is left out, so the result can be shorter than the input. For example, 20 recordings
     * against 100 channels need at most 2,000 comparisons.
     */
    public List<Recording> matchChannels(List<Recording> recordings, List<Channel> channels) {
        List<Recording> matched = new ArrayList<>();
        for (Recording recording : recordings) {
            for (Channel channel : channels) {
                if (recording.channelId() == channel.id()) {
                    matched.add(new Recording(recording, channel));
                    break;
                }
            }
        }
        return matched;
    }

    /**
     * Reuses the getChannels chain. It errors with NoSuchElementException if no channel matches or
     * no non-empty channel list is emitted.
     */
    public Single<Recording> attachChannel(Recording recording) {
        return getChannels().flatMapIterable(channels -> channels).filter(channel -> {
            return channel.id() == recording.channelId();
        }).firstOrError().map(channel -> {
            return new Recording(recording, channel);
        });
    }

    /**
     * Fallback source that getChannels uses after an error.
     */
    private ObservableSource<List<Channel>> noCacheChannels() {
        return fetchChannels("no-cache");
    }

    private Observable<List<Channel>> getMemoryChannels() {
        return memoryCache.getChannels();
    }

    /**
     * Second source in getChannels, tried after the memory cache.
     */
    private ObservableSource<List<Channel>> onlyCachedChannels() {
        return fetchChannels("only-if-cached");
    }

    /**
     * Unwraps the channel list from the tvplayer envelope of each response.
     */
    private ObservableSource<List<Channel>> fetchChannels(String refreshHeaderValue) {
        return tvPlayerApi.getChannels(refreshHeaderValue, sharedPrefDataSource.getStartup().getUrlChannels()).flatMap(resp -> {
            return Observable.just(resp.getTvplayer().getChannels());
        });
    }


    /**
     * Called only inside getStreamInfo's defer, which turns any exception thrown here into an
     * error of the returned stream.
     */
    private ObservableSource fetchStream(int recordingId) throws Exception {
        return tvPlayerApi.getRecordingsStream(
                sharedPrefDataSource.getStartup().getUrlStreamRecording(),
                sharedPrefDataSource.getAccessToken(), recordingId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(apiResponse -> apiResponse.getTvplayer().getResponse().getStreamInfo());
    }



    /**
     * defer waits until subscription to read the URL and access token from preferences, so each
     * subscriber sends its own request with the values current at that time.
     */
    public Observable<StreamInfo> getStreamInfo(int recordingId) {
        return Observable.defer(()->{
            return fetchStream(recordingId);
        });
    }

    /**
     * Returns a new list on each call, in display order: AVAILABLE, then SCHEDULED.
     */
    public List<RecordingType> getRecordingTypes() {
        List<RecordingType> recordingTypes = new ArrayList<>();
        recordingTypes.add(RecordingType.AVAILABLE);
        recordingTypes.add(RecordingType.SCHEDULED);
        return recordingTypes;
    }


    /**
     * The access token and programme id are both passed to CreateRecordingRequestBody, and its
     * body is what the API receives.
     */
    public Observable<RemoteRecordingResponse> createEpisodeRecording(String programmeId){
        return tvPlayerApi.createEpisodeRemoteRecord(sharedPrefDataSource.getStartup().getUrlRecordEpisode(),
                new CreateRecordingRequestBody(sharedPrefDataSource.getAccessToken(), programmeId).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(remoteRecordingApiResponse -> {
                    return remoteRecordingApiResponse.getTvplayer().getResponse();
                });
    }

    /**
     * The id is sent as a string, and the response envelope is returned as it is.
     */
    public Observable<APIResponse> cancelRecording(int id){
        return tvPlayerApi.cancelEpisodeRemoteRecord(sharedPrefDataSource.getStartup().getUrlCancelRecordedEpisode(),
                sharedPrefDataSource.getAccessToken(), String.valueOf(id))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(apiResponse -> {
                    return apiResponse;
                });
    }


    /** A channel can be recorded when it is in one of the user's packs. */
    public boolean isChannelRecordable(int channelId){
        return sharedPrefDataSource.hasChannel(channelId);
    }

    public boolean isRecordingSaved(int programmeId){
        return sharedPrefDataSource.hasChannel(programmeId);
    }

    public void saveSetting(String categoryName){
        sharedPrefDataSource.setRecordingId(categoryName);
    }


    @SuppressLint("CheckResult")
    public void saveSettingAndCache(String categoryName){
        // The preference is written first, then the memory cache is told to exclude the same
        // value.
        saveSetting(categoryName);
        memoryCache.excludeRecording(categoryName);
    }

    @SuppressLint("CheckResult")
    public Single<Boolean> saveRecording(Recording recording){
        return attachChannel(recording)
                .observeOn(AndroidSchedulers.mainThread())
                .map(exclude -> {
                    memoryCache.addPendingRecording(exclude);
                    return true;
                });
    }



}
