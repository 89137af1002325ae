/*
 * Serialises APIResponseChannels as a JSON object holding a single "tvplayer" key. The nested
 * value is delegated to Gson's TVPResponseChannels adapter in both directions, and the reader
 * tolerates nulls and extra keys.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_APIResponseChannels extends $AutoValue_APIResponseChannels {
    AutoValue_APIResponseChannels(TVPResponseChannels tvplayer) {
        super(tvplayer);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<APIResponseChannels> {
        /**
         * Looked up once from Gson when this adapter is built, then shared by write() and read().
         */
        private final TypeAdapter<TVPResponseChannels> tvplayerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.tvplayerAdapter = gson.getAdapter(TVPResponseChannels.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, APIResponseChannels object) throws IOException {
            // For a null object, only f() is called on the writer and the method returns early.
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
        public APIResponseChannels read(JsonReader jsonReader) throws IOException {
            // A top-level JsonToken.NULL from f() is consumed with j(), and the result is null,
            // not an empty instance.
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            TVPResponseChannels tvplayer = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // JSON null under any key is consumed by j() and ignored, so the field keeps its
                // null default.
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
                        // Keys other than "tvplayer" go to n() rather than failing the parse. A
                        // repeated "tvplayer" key keeps the later value.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: an object with no "tvplayer" key still produces an instance, with
            // tvplayer() null.
            return new AutoValue_APIResponseChannels(tvplayer);
        }
    }
}
