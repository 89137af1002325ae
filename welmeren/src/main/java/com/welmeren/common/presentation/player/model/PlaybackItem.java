/*
 * Describes what the player should play, built from a ShowUiModel by one of two factories and
 * passed around as a Serializable. The id, title, image, duration and tile type are fixed at
 * construction. The stream URL, resume position, section title and playlist are set only by the
 * factories. from leaves the playlist null, so readers of getPlaylist must allow for null.
 */
package com.welmeren.common.presentation.player.model;

import com.welmeren.common.data.mappers.enums.TileType;
import com.welmeren.common.presentation.models.ShowUiModel;

import java.io.Serializable;
import java.util.List;

/**
 * What the player plays: the content id and its labels.
 */
public class PlaybackItem implements Serializable {

    private final String id;
    private final String title;
    private final String imageUrl;
    private final int duration;
    private final TileType tileType;
    private String streamUrl;
    private long resumePosition;
    private String sectionTitle;
    /**
     * Serialized with the item, so the list passed in, and every item in it, must be serializable
     * too.
     */
    private List<PlaybackItem> playlist;

    public PlaybackItem(String id, String title, String imageUrl, int duration, TileType tileType) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.duration = duration;
        this.tileType = tileType;
    }

    /**
     * The show to play, from its resume position.
     */
    public static PlaybackItem from(ShowUiModel show, long resumePosition, String sectionTitle) {
        // The image and stream URL come from the show. The resume position comes from the caller,
        // not from show.resumePosition.
        PlaybackItem item = new PlaybackItem(show.getId(), show.getTitle(), show.getImageUrl(), show.getDuration(), show.getTileType());
        item.streamUrl = show.streamUrl;
        item.resumePosition = resumePosition;
        item.sectionTitle = sectionTitle;
        return item;
    }

    /**
     * An episode to play, with the stream URL from its tile and the episodes after it.
     */
    public static PlaybackItem create(ShowUiModel show, String streamUrl, List<PlaybackItem> playlist, String sectionTitle, String imageUrl) {
        // The image comes from the argument, not from the show, so the played item can show a
        // different picture from the show.
        PlaybackItem item = new PlaybackItem(show.getId(), show.getTitle(), imageUrl, show.getDuration(), show.getTileType());
        // A given stream URL wins. For example, create(show, null, …) falls back to
        // show.streamUrl.
        item.streamUrl = streamUrl != null ? streamUrl : show.streamUrl;
        item.resumePosition = show.resumePosition;
        item.sectionTitle = sectionTitle;
        item.playlist = playlist;
        return item;
    }

    public List<PlaybackItem> getPlaylist() {
        return playlist;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public long getResumePosition() {
        return resumePosition;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getDuration() {
        return duration;
    }

    public TileType getTileType() {
        return tileType;
    }
}
