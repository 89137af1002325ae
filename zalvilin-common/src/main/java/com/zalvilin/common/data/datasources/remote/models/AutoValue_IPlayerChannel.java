/*
 * Maps a channel with an int id and a string value to and from a two-key JSON object. It uses
 * delegates fetched once from the given Gson, writes id then value, and reads the keys in any
 * order.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_IPlayerChannel extends $AutoValue_IPlayerChannel {

    AutoValue_IPlayerChannel(
            final int id, final String value) {
        super(id, value);
    }

    @SuppressWarnings("deprecation")
    public static final class GsonTypeAdapter extends TypeAdapter<IPlayerChannel> {

        private final TypeAdapter<Integer> idAdapter;
        private final TypeAdapter<String> valueAdapter;

        /**
         * Delegates are resolved once per adapter instance, so each read and write reuses them
         * without a further lookup.
         */
        public GsonTypeAdapter(final Gson gson) {
            idAdapter = gson.getAdapter(Integer.class);
            valueAdapter = gson.getAdapter(String.class);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(final JsonWriter out, final IPlayerChannel object) throws IOException {
            // A null channel is written as JSON null, and read returns null when it meets that
            // token.
            if (object == null) {
                out.nullValue();
            } else {
                out.beginObject();
                out.name("id");
                idAdapter.write(out, object.id());
                out.name("value");
                valueAdapter.write(out, object.value());
                out.endObject();
            }
        }

        @Override
        public IPlayerChannel read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // id stays 0 and value stays null when their keys are missing or explicitly null. A
            // JSON null is consumed before the switch, so the Integer delegate never hands a null
            // to the int.
            int id = 0;
            String value = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(in);
                        break;
                    }
                    case "value": {
                        value = valueAdapter.read(in);
                        break;
                    }
                    // The value of any other key is skipped, so extra fields in the payload do not
                    // break parsing.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_IPlayerChannel(id, value);
        }

    }

}
