/*
 * Builds a VODCategory from a portal category object, mapping the wildcard id "*" to 0.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.vod.VODCategory;

import java.lang.reflect.Type;

public class VODCategoryDeserializer extends AbstractDeserializer<VODCategory> {

    @Override
    public VODCategory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        String idString = getOrEmpty(object, "id");
        long id = 0;
        // Any id other than "*" must be a whole number; a missing id reads as "" and makes
        // parseLong throw.
        if (!idString.equals("*")) {
            id = Long.parseLong(idString);
        }
        // Title and alias default to empty strings.
        return new VODCategory(id, getOrEmpty(object, "title"), getOrEmpty(object, "alias"));
    }

}
