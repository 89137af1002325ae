package com.zalvilin.app.services.stalker;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A portal call made as the set-top box the profile stands for: its MAC goes in the mac cookie,
 * the session token in a Bearer Authorization header. A reply that is no JSON (e.g.
 * "Authorization failed.") comes back as an error that keeps the response, so ServerError can
 * read its body.
 */
class StalkerJsonObjectRequest extends JsonObjectRequest {

    private static final String USER_AGENT = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 (KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3";

    private final String mac;
    private final String token;

    StalkerJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                             String mac, String token) {
        super(url, listener, errorListener);
        this.mac = mac;
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "mac=" + mac + "; stb_lang=en; timezone=UTC");
        headers.put("Authorization", "Bearer " + token);
        headers.put("User-Agent", USER_AGENT);
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> parsed = super.parseNetworkResponse(response);
        if (parsed.error != null) {
            return Response.error(new VolleyError(response));
        }
        return parsed;
    }
}
