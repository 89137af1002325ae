/*
 * Maps APIResponseError to a JSON object with one "tvplayer" key, passing the nested
 * TVPResponseError through the Gson adapter for that type. read() accepts any key order, skips
 * nulls and unknown keys, and write() mirrors it.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_APIResponseError extends $AutoValue_APIResponseError {
    AutoValue_APIResponseError(TVPResponseError tvplayer) {
        super(tvplayer);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<APIResponseError> {
        /**
         * Obtained from Gson in the constructor, so each nested value reuses this one adapter.
         */
        private final TypeAdapter<TVPResponseError> tvplayerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.tvplayerAdapter = gson.getAdapter(TVPResponseError.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, APIResponseError object) throws IOException {
            // Writing a null object is just one f() call on the writer; no keys are written.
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
        public APIResponseError read(JsonReader jsonReader) throws IOException {
            // If f() shows JsonToken.NULL before the object starts, j() consumes it and read()
            // returns null.
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            TVPResponseError tvplayer = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // A null value for a key is consumed with j() and skipped, leaving tvplayer unset,
                // which is null.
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
                        // n() handles keys this type does not know, so extra fields do not break
                        // parsing. The last "tvplayer" key present wins.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: {"other":[1,2]} yields an instance with tvplayer() null.
            return new AutoValue_APIResponseError(tvplayer);
        }
    }
}
