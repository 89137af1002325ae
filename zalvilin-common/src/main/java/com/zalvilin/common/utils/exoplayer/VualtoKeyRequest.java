/*
 * Holds a token, a key id and the bytes of a DRM key request, and serializes them with Gson into
 * the JSON body of a license request. setToken and setDefault_KID must be called before
 * getRequestBody. That method fills drm_info from the request data and throws if any of the three
 * values is still null.
 */
package com.zalvilin.common.utils.exoplayer;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.gson.GsonBuilder;
import com.zalvilin.common.utils.parse.ByteArrayToBase64TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VualtoKeyRequest {


    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Gson writes these fields under their own names, so renaming one changes the request body.
     */
    private String token;
    private String kid;
    private int[] drm_info;


    RequestBody getRequestBody(ExoMediaDrm.KeyRequest r){
        buildDrmInfo(r.getData());
        return RequestBody.create(JSON, getJson());
    }

    /**
     * Each signed byte becomes its unsigned value, so the JSON holds numbers from 0 to 255; for
     * example, byte -1 becomes 255.
     */
    private int[] buildDrmInfo(byte[] source){
        drm_info = new int[source.length];
        for(int i = 0; i < source.length; ++i){
            drm_info[i] = source[i] & 0xFF;
        }
        return drm_info;
    }

    private String getJson(){
        if(kid == null || token == null || drm_info == null){
            throw  new ExceptionInInitializerError("All values for " + VualtoKeyRequest.class.getSimpleName() + " must be set before getting the json string, call WVMediaDrmCallback.refreshValidation(token, getKey)");
        }
        return new GsonBuilder().registerTypeAdapter(
                byte[].class, new ByteArrayToBase64TypeAdapter()
        ).create().toJson(this, this.getClass());
    }

    void setToken(String newToken){
        token = newToken;
    }

    void setDefault_KID(String s){
        kid = s;
    }
}
