/*
 * Serialises ApiResponseRecordings as a JSON object with one "tvplayer" key, whose
 * TvplayerRecordings value is delegated to Gson's adapter for that type. read() mirrors write()
 * and tolerates nulls, missing keys and extra keys.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_ApiResponseRecordings extends $AutoValue_ApiResponseRecordings {
    AutoValue_ApiResponseRecordings(TvplayerRecordings tvplayer) {
        super(tvplayer);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<ApiResponseRecordings> {
        /**
         * Obtained from the Gson instance once, in the constructor, and shared by write() and
         * read().
         */
        private final TypeAdapter<TvplayerRecordings> tvplayerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.tvplayerAdapter = gson.getAdapter(TvplayerRecordings.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, ApiResponseRecordings object) throws IOException {
            // A null object produces a single f() call on the writer and nothing else.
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
        public ApiResponseRecordings read(JsonReader jsonReader) throws IOException {
            // If f() reports JsonToken.NULL for the whole value, j() consumes it and read()
            // returns null instead of an instance.
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            TvplayerRecordings tvplayer = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // A key whose value is JSON null is consumed by j() and skipped, so tvplayer
                // remains null.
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
                        // Keys other than "tvplayer" go to n() and parsing carries on. A repeated
                        // "tvplayer" key keeps the last value.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: {"tvplayer":null,"count":3} yields an instance with tvplayer() null.
            return new AutoValue_ApiResponseRecordings(tvplayer);
        }
    }
}
