// Stand-in for the Matomo Android SDK (not served here): keeps what it is asked to track in
// memory, unless opted out. Nothing is sent.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    private final String apiUrl;
    private final int siteId;
    private boolean optOut;
    private final List<String> tracked = new ArrayList<>();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public boolean isOptOut() {
        return optOut;
    }

    public void setOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public synchronized void track(String what) {
        if (!optOut) {
            tracked.add(what);
        }
    }

    public synchronized List<String> getTracked() {
        return new ArrayList<>(tracked);
    }
}
