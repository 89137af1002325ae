/*
 * Converts APIResponseAccount to and from a JSON object with one key, "tvplayer", whose value goes
 * through Gson's adapter for TVPResponseAccount. write() and read() use the same key, so write()
 * output reads back into the same shape.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_APIResponseAccount extends $AutoValue_APIResponseAccount {
    AutoValue_APIResponseAccount(TVPResponseAccount tvplayer) {
        super(tvplayer);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<APIResponseAccount> {
        /**
         * Fetched once from the Gson instance in the constructor and reused for every nested
         * value.
         */
        private final TypeAdapter<TVPResponseAccount> tvplayerAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.tvplayerAdapter = gson.getAdapter(TVPResponseAccount.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, APIResponseAccount object) throws IOException {
            // A null object results in a single f() call on the writer and nothing more.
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
        public APIResponseAccount read(JsonReader jsonReader) throws IOException {
            // When f() reports JsonToken.NULL for the whole value, j() consumes it and null is
            // returned instead of an instance.
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            TVPResponseAccount tvplayer = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // A key whose value is JSON null is consumed by j() and skipped, so tvplayer stays
                // null.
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
                        // Unknown keys are handed to n() and parsing continues. If "tvplayer"
                        // appears twice, the last value wins.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: {"tvplayer":null,"other":1} gives an instance whose tvplayer() is null.
            return new AutoValue_APIResponseAccount(tvplayer);
        }
    }
}
