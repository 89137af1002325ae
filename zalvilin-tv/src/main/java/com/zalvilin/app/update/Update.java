package com.zalvilin.app.update;

import java.io.Serializable;

/**
 * A newer app version offered by the update server.
 */
public class Update implements Serializable {

    private final String latestVersion;
    private final String releaseNotes;
    private final String url;
    private final boolean forced;

    public Update(String latestVersion, String releaseNotes, String url, boolean forced) {
        this.latestVersion = latestVersion;
        this.releaseNotes = releaseNotes;
        this.url = url;
        this.forced = forced;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    /**
     * Release notes as HTML.
     */
    public String getReleaseNotes() {
        return releaseNotes;
    }

    /**
     * Where the APK is downloaded from.
     */
    public String getUrl() {
        return url;
    }

    public boolean isForced() {
        return forced;
    }
}
