/*
 * Gson target for one content API tile; absent numeric fields stay 0 and absent objects stay null.
 * ContentRepository maps it to tiles and shows, and reads seasons and related as nested sections.
 */
package com.welmeren.common.data.models.api;

import java.util.List;

/**
 * A tile as the content API sends it.
 */
public class ApiTile {
    public String id;
    public String title;
    public String type;
    public String imageUrl;
    public String channelId;
    public String subtitle;
    public String description;
    /**
     * Becomes the tile's metadata, the URL DownloadStore fetches.
     */
    public String streamUrl;
    public List<String> entitlements;
    public ApiCompetition competition;
    public String synopsis;
    public String label;
    public String guidance;
    public int duration;
    public long resumePosition;
    public int seasonNumber;
    public int episodeNumber;
    public String startTime;
    public String endTime;
    public String venue;
    public String logoUrl;
    public boolean downloadable;
    public List<ApiSection> seasons;
    public List<ApiSection> related;
}
