/*
 * Converts APIResponsePacks to and from JSON with a single "tvplayer" key, whose TVPResponsePacks
 * value is delegated to Gson's adapter for that type. Nulls and unknown keys in the input leave
 * the field null rather than failing.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_APIResponsePacks extends $AutoValue_APIResponsePacks {
    AutoValue_APIResponsePacks(TVPResponsePacks tvplayer) {
        super(tvplayer);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<APIResponsePacks> {
        /**
         * Taken from Gson once in the constructor and reused on every call.
         */
        private final TypeAdapter<TVPResponsePacks> tvplayerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.tvplayerAdapter = gson.getAdapter(TVPResponsePacks.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, APIResponsePacks object) throws IOException {
            // For a null object, write() makes one f() call on the writer and returns.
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
        public APIResponsePacks read(JsonReader jsonReader) throws IOException {
            // When f() reports JsonToken.NULL for the whole value, j() consumes it and the result
            // is null.
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            TVPResponsePacks tvplayer = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // JSON null for any key is consumed by j() and skipped, keeping tvplayer null.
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
                        // Other keys are passed to n() instead of failing. With duplicate
                        // "tvplayer" keys the last one is used.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: {"x":1,"tvplayer":null} yields an instance whose tvplayer() is null.
            return new AutoValue_APIResponsePacks(tvplayer);
        }
    }
}
