// Stand-in for the Matomo Android SDK's TrackHelper (not served here): builds one line per hit
// and hands it to the Tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.Tracker;

import java.net.URL;

public final class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Hit screen(String path) {
        return new Hit("screen " + path);
    }

    public Hit event(String category, String action) {
        return new Hit("event " + category + "/" + action);
    }

    public Hit search(String keyword) {
        return new Hit("search " + keyword);
    }

    public Hit outlink(URL url) {
        return new Hit("outlink " + url);
    }

    /**
     * Any hit here takes title, path and name, whereas the SDK gives each kind of hit its own
     * builder with its own setters.
     */
    public static final class Hit {
        private final StringBuilder text;

        Hit(String start) {
            text = new StringBuilder(start);
        }

        public Hit title(String title) {
            text.append(" title=").append(title);
            return this;
        }

        public Hit path(String path) {
            text.append(" path=").append(path);
            return this;
        }

        public Hit name(String name) {
            text.append(" name=").append(name);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(text.toString());
        }
    }
}
