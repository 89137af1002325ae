/*
 * Converts a featured tile to and from a JSON object with Gson's streaming API. The nested adapter
 * looks up one delegate per property from the supplied Gson when it is built. Its write method
 * emits a fixed set of keys in a fixed order. Its read method walks whatever keys arrive, filling
 * locals that start as null or zero, then builds the value. The keys written are the same keys
 * read, so a written tile reads back with the same properties.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Value type whose constructor only forwards all six properties to its superclass, in the same
 * order that read passes them.
 */
final class AutoValue_FeaturedTile extends $AutoValue_FeaturedTile {

    AutoValue_FeaturedTile(
            final String type,
            final String thumbnail,
            final String thumbnailCompact,
            final int channelId,
            final int videoId,
            final int order) {
        super(type, thumbnail, thumbnailCompact, channelId, videoId, order);
    }

    @SuppressWarnings("deprecation")
    public static final class GsonTypeAdapter extends TypeAdapter<FeaturedTile> {

        private final TypeAdapter<String> typeAdapter;
        private final TypeAdapter<String> thumbnailAdapter;
        private final TypeAdapter<String> thumbnailCompactAdapter;
        private final TypeAdapter<Integer> channelIdAdapter;
        private final TypeAdapter<Integer> videoIdAdapter;
        private final TypeAdapter<Integer> orderAdapter;

        /**
         * Each delegate is fetched once here and reused for every tile, so a Gson configured with
         * its own String or Integer adapters changes how every matching property is encoded.
         */
        public GsonTypeAdapter(final Gson gson) {
            typeAdapter = gson.getAdapter(String.class);
            thumbnailAdapter = gson.getAdapter(String.class);
            thumbnailCompactAdapter = gson.getAdapter(String.class);
            channelIdAdapter = gson.getAdapter(Integer.class);
            videoIdAdapter = gson.getAdapter(Integer.class);
            orderAdapter = gson.getAdapter(Integer.class);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(final JsonWriter out, final FeaturedTile object) throws IOException {
            // A null tile becomes a JSON null rather than an empty object, and read turns that
            // token back into null.
            if (object == null) {
                out.nullValue();
            } else {
                out.beginObject();
                out.name("type");
                typeAdapter.write(out, object.type());
                out.name("thumbnail");
                thumbnailAdapter.write(out, object.thumbnail());
                out.name("thumbnailCompact");
                thumbnailCompactAdapter.write(out, object.thumbnailCompact());
                // The two ids and order are ints boxed into Integer for their delegates. The JSON
                // names channel_id and video_id differ from the accessor names, and read must
                // match them exactly.
                out.name("channel_id");
                channelIdAdapter.write(out, object.channelId());
                out.name("video_id");
                videoIdAdapter.write(out, object.videoId());
                out.name("order");
                orderAdapter.write(out, object.order());
                out.endObject();
            }
        }

        @Override
        public FeaturedTile read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            String type = null;
            String thumbnail = null;
            String thumbnailCompact = null;
            // Ints that never appear, or appear as JSON null, stay 0, so a missing id cannot be
            // told apart from an id of 0.
            int channelId = 0;
            int videoId = 0;
            int order = 0;
            while (in.hasNext()) {
                String _name = in.nextName();
                // A JSON null is consumed and ignored for every key. For example, "thumbnail":
                // null leaves thumbnail null, and "order": null leaves order 0 instead of unboxing
                // a null Integer.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "type": {
                        type = typeAdapter.read(in);
                        break;
                    }
                    case "thumbnail": {
                        thumbnail = thumbnailAdapter.read(in);
                        break;
                    }
                    case "thumbnailCompact": {
                        thumbnailCompact = thumbnailCompactAdapter.read(in);
                        break;
                    }
                    case "channel_id": {
                        channelId = channelIdAdapter.read(in);
                        break;
                    }
                    case "video_id": {
                        videoId = videoIdAdapter.read(in);
                        break;
                    }
                    case "order": {
                        order = orderAdapter.read(in);
                        break;
                    }
                    // Unrecognised keys are skipped whole, nested objects included. A key that
                    // appears twice keeps the value read last.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_FeaturedTile(type, thumbnail, thumbnailCompact, channelId, videoId, order);
        }

    }

}
