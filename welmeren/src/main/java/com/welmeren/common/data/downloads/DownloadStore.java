package com.welmeren.common.data.downloads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welmeren.common.presentation.models.SectionUiModel;
import com.welmeren.common.presentation.models.TileItemUiModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The videos downloaded to this device, grouped by show name.
 */
public class DownloadStore {

    private static final String KEY = "downloads";
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public DownloadStore(Context context) {
        prefs = context.getSharedPreferences("welmeren_downloads", Context.MODE_PRIVATE);
    }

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

    public List<TileItemUiModel> getEpisodes(String showName) {
        List<TileItemUiModel> episodes = read().get(showName);
        return episodes == null ? new ArrayList<>() : episodes;
    }

    public void removeShow(String showName) {
        Map<String, List<TileItemUiModel>> downloads = read();
        downloads.remove(showName);
        write(downloads);
    }
}
