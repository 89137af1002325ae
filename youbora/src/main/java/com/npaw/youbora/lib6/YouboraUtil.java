// Stand-in for the playback analytics library (not served by the registry): written from its callers in this repo.
package com.npaw.youbora.lib6;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Static helpers of the library.
 */
public class YouboraUtil {

    /**
     * Turns a Bundle (nested Bundles and lists included) into a JSONObject, or null for a null
     * bundle.
     */
    public static JSONObject bundleToJson(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, toJson(bundle.get(key)));
            } catch (JSONException e) {
                YouboraLog.error(e);
            }
        }
        return json;
    }

    private static Object toJson(Object value) {
        if (value instanceof Bundle) {
            return bundleToJson((Bundle) value);
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }
}
