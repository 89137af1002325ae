/*
 * Builds a VOD item from a portal video object, reading each field leniently so that absent or
 * malformed values become 0, 0.0, false or an empty string rather than failing.
 */
package com.zalvilin.app.services.stalker.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zalvilin.app.services.stalker.models.vod.VOD;

import java.lang.reflect.Type;

public class VODDeserializer extends AbstractDeserializer<VOD> {


    @Override
    public VOD deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();

        // The int literal 0 picks the int reader, so a year or time that is not a whole number, or
        // is beyond int range, falls back to 0.
        int year = getOrDefault(object, "year", 0);
        int time = getOrDefault(object, "time", 0);
        // The 0.0 literal picks the double reader, so a rating string such as "7.4" parses.
        double ratingKinopoisk = getOrDefault(object, "rating_kinopoisk", 0.0);
        long catGenreId1 = getOrDefault(object, "cat_genre_id_1", 0L);
        long catGenreId2 = getOrDefault(object, "cat_genre_id_2", 0L);
        long catGenreId3 = getOrDefault(object, "cat_genre_id_3", 0L);
        long catGenreId4 = getOrDefault(object, "cat_genre_id_4", 0L);
        // Any positive is_series value, not only 1, marks the item as a series.
        boolean isSeries = getOrDefault(object, "is_series", 0L) > 0L;

        return new VOD(getOrDefault(object, "id", 0L), getOrEmpty(object, "name"), time, getOrEmpty(object, "description"),
                getOrEmpty(object, "director"), getOrEmpty(object, "actors"), year, ratingKinopoisk,
                getOrEmpty(object, "rating_mpaa"), getOrEmpty(object, "age"), getOrEmpty(object, "country"),
                getOrEmpty(object, "screenshot_uri"), getOrEmpty(object, "genres_str"),
                getOrEmpty(object, "cmd"), catGenreId1, catGenreId2, catGenreId3, catGenreId4,
                getOrDefault(object, "category_id", 0L), isSeries);
    }
}
