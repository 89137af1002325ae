// Stand-in for the ad SDK's v4 API (absent from the repo): written from its callers, on top of the SDK's own v3 internals.
package com.brarevio.v4;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What an ad player asks the ad server for: the channel and the request parameters.
 * setParameter(key, value) sets a parameter; setParameter(key, list) sets an array parameter.
 */
public class SpotXAdRequest {

    public final String apiKey;
    /** The channel id. */
    public String channelId;
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public SpotXAdRequest(String apiKey) {
        this.apiKey = apiKey;
    }

    public SpotXAdRequest setParameter(String key, List<String> values) {
        parameters.put(key, new ArrayList<>(values));
        return this;
    }

    public SpotXAdRequest setParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public SpotXAdRequest setParameter(String key, int value) {
        parameters.put(key, String.valueOf(value));
        return this;
    }

    /** The parameters: String values, or List of String for arrays. */
    public Map<String, Object> getParameters() {
        return parameters;
    }
}
