/*
 * Extends Volley's JSON object request with an exposed parameter map and stricter response
 * handling. Every parsing failure reaches the error listener as a plain VolleyError.
 */
package com.zalvilin.app.services.verification;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TVAppJsonObjectRequest extends JsonObjectRequest {
    private static final String TAG = "TVAppJsonObjectRequest";

    /**
     * Mutable and returned as-is by getParams, so whatever is put here is what Volley receives
     * when it asks for parameters.
     */
    protected final Map<String, String> params = new HashMap<>();

    public TVAppJsonObjectRequest(
            String url,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        super(url, listener, errorListener);
    }

    public TVAppJsonObjectRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        return this.params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body may carry the device token, so only its size is logged
            Log.v(TAG, "Body length: " + response.data.length);
            Response<JSONObject> jsonObjectResponse = super.parseNetworkResponse(response);
            // A parse error from the parent is replaced by a VolleyError built from the raw
            // response, so the error listener still gets the status code and body.
            if (jsonObjectResponse.error != null) {
                return Response.error(new VolleyError(response));
            } else {
                return jsonObjectResponse;
            }
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        }
    }

}
