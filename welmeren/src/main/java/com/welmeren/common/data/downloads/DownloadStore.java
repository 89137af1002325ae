/*
 * Records downloaded episodes per show as a JSON map in a separate preferences file and hands
 * their stream URLs to ExoPlayer's DownloadManager. The record is read and parsed again on every
 * call and rewritten whole after each change, so lists returned to callers are detached copies.
 * One SimpleCache backs both the download manager and the player's data source, so playback finds
 * the fetched media there. The cache, manager and database provider are each built once, on first
 * use, under the object's lock.
 */
package com.welmeren.common.data.downloads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmeren.common.data.datasources.SharedPrefDataSource;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The videos downloaded to this device, grouped by show name. Each episode's stream (the URL in
 * its tile's metadata) is fetched into a cache on the device by ExoPlayer's DownloadManager, over
 * Wi-Fi only when the user's setting says so; the player reads through that cache.
 */
public class DownloadStore {

    /**
     * Single preferences key holding the whole map, show name to episode list, as Gson JSON.
     */
    private static final String KEY = "downloads";
    private final Context context;
    private final SharedPrefDataSource settings;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private ExoDatabaseProvider databaseProvider;
    private SimpleCache cache;
    private DownloadManager downloadManager;

    public DownloadStore(Context context, SharedPrefDataSource settings) {
        this.context = context;
        this.settings = settings;
        prefs = context.getSharedPreferences("welmeren_downloads", Context.MODE_PRIVATE);
    }

    /**
     * No stored value gives an empty LinkedHashMap; parsing into a LinkedHashMap keeps shows in
     * the order they were first added.
     */
    private Map<String, List<TileItemUiModel>> read() {
        String json = prefs.getString(KEY, null);
        if (json == null) {
            return new LinkedHashMap<>();
        }
        return gson.fromJson(json, new TypeToken<LinkedHashMap<String, List<TileItemUiModel>>>() {
        }.getType());
    }

    private void write(Map<String, List<TileItemUiModel>> downloads) {
        prefs.edit().putString(KEY, gson.toJson(downloads)).apply();
    }

    /**
     * Files the episode under its show and starts the fetch. An id already present under that show
     * returns early, with nothing written or queued; the id check looks only in that show's list.
     */
    public void add(String showName, TileItemUiModel episode) {
        Map<String, List<TileItemUiModel>> downloads = read();
        List<TileItemUiModel> episodes = downloads.get(showName);
        if (episodes == null) {
            episodes = new ArrayList<>();
            downloads.put(showName, episodes);
        }
        for (TileItemUiModel existing : episodes) {
            if (existing.getId().equals(episode.getId())) {
                return;
            }
        }
        episodes.add(episode);
        write(downloads);
        // An episode with no stream URL is still recorded, but nothing is fetched.
        if (episode.metadata != null) {
            DownloadManager manager = getDownloadManager();
            // Requirements apply to the whole manager, so the current Wi-Fi setting also governs
            // downloads already queued.
            manager.setRequirements(new Requirements(settings.isWifiOnly() ? Requirements.NETWORK_UNMETERED : Requirements.NETWORK));
            manager.addDownload(new DownloadRequest.Builder(episode.getId(), Uri.parse(episode.metadata)).build());
            // Downloads are keyed by the episode id, the same id removeShow passes to
            // removeDownload.
            manager.resumeDownloads();
        }
    }

    public boolean isDownloaded(String id) {
        for (List<TileItemUiModel> episodes : read().values()) {
            for (TileItemUiModel episode : episodes) {
                if (episode.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasDownloads() {
        return !read().isEmpty();
    }

    /**
     * One section listing a tile per show.
     */
    public List<SectionUiModel> getShows() {
        List<TileItemUiModel> shows = new ArrayList<>();
        for (String showName : read().keySet()) {
            TileItemUiModel show = new TileItemUiModel();
            show.id = showName;
            show.title = showName;
            shows.add(show);
        }
        List<SectionUiModel> sections = new ArrayList<>();
        sections.add(SectionUiModel.builder().items(shows).build());
        return sections;
    }

    /**
     * An unknown show gives a new empty list rather than null.
     */
    public List<TileItemUiModel> getEpisodes(String showName) {
        List<TileItemUiModel> episodes = read().get(showName);
        return episodes == null ? new ArrayList<>() : episodes;
    }

    /**
     * The map is rewritten even when the show was absent. The manager is then asked to drop each
     * removed episode's download by id, which deletes its cached data.
     */
    public void removeShow(String showName) {
        Map<String, List<TileItemUiModel>> downloads = read();
        List<TileItemUiModel> removed = downloads.remove(showName);
        write(downloads);
        if (removed != null) {
            for (TileItemUiModel episode : removed) {
                getDownloadManager().removeDownload(episode.getId());
            }
        }
    }

    /**
     * Where the player reads: the downloaded media, else the network. Streaming writes nothing to
     * the downloads.
     */
    public DataSource.Factory getDataSourceFactory() {
        return new CacheDataSource.Factory()
                .setCache(getCache())
                .setUpstreamDataSourceFactory(new DefaultDataSourceFactory(context))
                .setCacheWriteDataSinkFactory(null);
    }

    public synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            // Upstream fetches use plain HTTP data sources; the download index and the cache share
            // one database provider.
            downloadManager = new DownloadManager(context, databaseProvider(), getCache(),
                    new DefaultHttpDataSource.Factory(), Runnable::run);
        }
        return downloadManager;
    }

    private synchronized SimpleCache getCache() {
        if (cache == null) {
            // Files live in "downloads" under the app's files dir. NoOpCacheEvictor never evicts,
            // so media stays until it is removed through the manager.
            cache = new SimpleCache(new File(context.getFilesDir(), "downloads"), new NoOpCacheEvictor(), databaseProvider());
        }
        return cache;
    }

    private synchronized ExoDatabaseProvider databaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new ExoDatabaseProvider(context);
        }
        return databaseProvider;
    }
}
