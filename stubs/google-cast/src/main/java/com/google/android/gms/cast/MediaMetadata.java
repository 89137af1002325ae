// Stand-in for Google Cast (play-services-cast-framework is not served here). There is no cast
// receiver on this machine: a session exists only when a test starts one with
// CastContext.startTestSession(); media loaded on it is kept, not played.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    private final int mediaType;
    private final Map<String, String> strings = new HashMap<>();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata(int mediaType) {
        this.mediaType = mediaType;
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }

    public String getString(String key) {
        return strings.get(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    public List<WebImage> getImages() {
        return images;
    }
}
