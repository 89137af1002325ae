// Stand-in for the Matomo Android SDK (not served here).
package org.matomo.sdk;

public final class TrackerBuilder {
    private final String apiUrl;
    private final int siteId;

    public TrackerBuilder(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) {
        return new TrackerBuilder(apiUrl, siteId);
    }

    /**
     * The Matomo argument is ignored here, unlike the SDK.
     */
    public Tracker build(Matomo matomo) {
        return new Tracker(apiUrl, siteId);
    }
}
