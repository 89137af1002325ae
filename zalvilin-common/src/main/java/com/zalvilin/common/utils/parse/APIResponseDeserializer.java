/*
 * Builds ResponseData from a standard response object by reading each known member separately.
 * Category and video arrays are read as lists. Channels are read as a list or as an object keyed
 * by id. Stream, DRM token, expiry and access token are read as strings, and metadata as an
 * object. The stream fields and metadata are grouped into StreamInfo, and the expiry and token
 * into Auth. A member that is absent gives null in the result, never an empty value.
 */
package com.zalvilin.common.utils.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zalvilin.common.data.datasources.remote.models.Auth;
import com.zalvilin.common.data.datasources.remote.models.Category;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Metadata;
import com.zalvilin.common.data.datasources.remote.models.ResponseData;
import com.zalvilin.common.data.datasources.remote.models.StreamInfo;
import com.zalvilin.common.data.datasources.remote.models.Video;
import com.zalvilin.common.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used when deserializing a standard response.
 */

public class APIResponseDeserializer implements JsonDeserializer<ResponseData> {

    /**
     * The Gson used for every nested mapping and for turning channel keys into JSON.
     */
    private final Gson gson;

    public APIResponseDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public ResponseData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseResponse(jsonElement,type,jsonDeserializationContext);
    }


    public ResponseData parseResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Both lists stay null when their member is missing, is JSON null or is not an array.
        List<Category> category = getList(json, "categories", new TypeToken<List<Category>>() {});
        List<Video> video = getList(json, "videos", new TypeToken<List<Video>>() {});

        List<Channel> channel = null;
        JsonElement channelJson = json.getAsJsonObject().get("channels");

        // The channels member has two accepted shapes. An array is parsed like the other lists. An
        // object has its entries folded into a list, one Channel per key.
        if(channelJson != null){
            if(channelJson.isJsonArray()){
                channel = getList(json, "channels", new TypeToken<List<Channel>>() {});
            }else{
                // Example: {"abc":{"name":"X"}} gives one Channel mapped from
                // {"name":"X","id":"abc"}. The list follows the entry set's order, and a value
                // that is not an object makes getAsJsonObject throw.
                channel = new ArrayList<>();

                JsonObject channelJsonObject = channelJson.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> channelEntries = channelJsonObject.entrySet();
                for (Map.Entry<String, JsonElement> entry: channelEntries) {
                    JsonElement entryObject = entry.getValue();
                    JsonObject element = entryObject.getAsJsonObject();
                    JsonElement id = gson.toJsonTree(entry.getKey());
                    // add writes the id into the parsed input tree itself, replacing any "id"
                    // member the entry value already had.
                    element.add("id",id);
                    channel.add(gson.fromJson(element, Channel.class));
                }

            }
        }


        String stream = getString(json, "stream");
        String drmToken = getString(json, "drmToken");
        String expires = getString(json, "expires");
        String accessToken = getString(json, "access_token");
        Metadata metadata = getMetadata(json, "metadata");

        StreamInfo streamInfo = new StreamInfo(stream,drmToken,metadata);
        Auth auth = new Auth(expires,accessToken);

        return new ResponseData(category, channel, video, streamInfo, auth);
    }


    /**
     * Returns null for an absent or JSON-null member. A primitive comes back in its text form, so
     * "expires": 3600 yields "3600".
     */
    private String getString(JsonElement json, String memberName) {
        JsonElement jsonElement = json.getAsJsonObject().get(memberName);
        return (jsonElement != null && !jsonElement.isJsonNull()) ? jsonElement.getAsString() : null;
    }

    /**
     * Returns null unless the member is a JSON array. The element type comes from the anonymous
     * TypeToken subclass built at each call site, which keeps the generic List type visible at
     * runtime.
     */
    private <T> List<T> getList(JsonElement json, String memberName, TypeToken<List<T>> tListTypeToken) {
        JsonElement jsonElement = json.getAsJsonObject().get(memberName);
        List<T> list = null;
        if (jsonElement != null && !jsonElement.isJsonNull() && jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            list = Utils.parseJsonList(gson, jsonArray, tListTypeToken.getType());
        }
        return list;
    }

    /**
     * An absent member leaves metadata null. Otherwise the member's value is mapped onto Metadata
     * with the injected Gson.
     */
    private Metadata getMetadata(JsonElement json, String memberName) {
        JsonElement jsonElement = json.getAsJsonObject().get(memberName);
        Metadata metadata = null;

        if (jsonElement != null && !json.isJsonNull()) {
            metadata = gson.fromJson(jsonElement, Metadata.class);
        }
        return metadata;
    }


}
