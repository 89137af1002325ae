/*
 * Reads and writes APIResponseFeaturedTiles as a JSON object whose only key, "tvplayer", holds a
 * TVPResponseFeaturedTiles. That value is handled by Gson's adapter for it, and missing, null or
 * unknown entries leave the field null.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_APIResponseFeaturedTiles extends $AutoValue_APIResponseFeaturedTiles {
    AutoValue_APIResponseFeaturedTiles(TVPResponseFeaturedTiles tvplayer) {
        super(tvplayer);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<APIResponseFeaturedTiles> {
        /**
         * Resolved once through gson.getAdapter in the constructor and used for every tvplayer
         * value.
         */
        private final TypeAdapter<TVPResponseFeaturedTiles> tvplayerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.tvplayerAdapter = gson.getAdapter(TVPResponseFeaturedTiles.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, APIResponseFeaturedTiles object) throws IOException {
            // A null object is written with one f() call and the method stops there.
            if (object == null) {
                jsonWriter.f();
                return;
            }
            jsonWriter.d();
            jsonWriter.a("tvplayer");
            tvplayerAdapter.write(jsonWriter, object.tvplayer());
            jsonWriter.e();
        }

        @Override
        public APIResponseFeaturedTiles read(JsonReader jsonReader) throws IOException {
            // A JsonToken.NULL reported by f() at the start is consumed by j(), and null is
            // returned rather than an instance.
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            TVPResponseFeaturedTiles tvplayer = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // Keys carrying JSON null are consumed by j() and skipped, so tvplayer keeps its
                // null start value.
                if (jsonReader.f() == JsonToken.NULL) {
                    jsonReader.j();
                    continue;
                }
                switch (_name) {
                    case "tvplayer": {
                        tvplayer = tvplayerAdapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // Unknown keys go to n(), letting parsing continue past fields this type
                        // ignores. If "tvplayer" repeats, the later value replaces the earlier
                        // one.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: {"tvplayer":null} and {} both give an instance with tvplayer() null.
            return new AutoValue_APIResponseFeaturedTiles(tvplayer);
        }
    }
}
