package com.welmeren.common.data.models.api;

/**
 * A playable stream of a show for one player kind (e.g. "chromecast"), with its DRM licence URL.
 */
public class PlayerStream {
    public String streamUrl;
    public String licenceUrl;

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }
}
