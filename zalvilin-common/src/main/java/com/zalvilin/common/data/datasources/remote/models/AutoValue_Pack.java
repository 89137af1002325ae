/*
 * Converts a pack of ten properties, including two string lists, to and from a JSON object through
 * Gson. The adapter's constructor resolves one delegate per property from the given Gson. Write
 * then emits every key in declaration order. Read accepts keys in any order, keeps defaults for
 * missing or null keys, and skips unknown ones before building the value. The key can_cancel is
 * the one name that differs from its accessor, cancelable, and both read and write must use it for
 * a round trip to hold.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Value type whose constructor forwards all ten properties to its superclass in the same order
 * that read passes them.
 */
final class AutoValue_Pack extends $AutoValue_Pack {

    AutoValue_Pack(
            final int id,
            final String addonCode,
            final String name,
            final String service,
            final List<String> channels,
            final String type,
            final String order,
            final String status,
            final boolean cancelable,
            final List<String> vendors) {
        super(id, addonCode, name, service, channels, type, order, status, cancelable, vendors);
    }

    @SuppressWarnings("deprecation")
    public static final class GsonTypeAdapter extends TypeAdapter<Pack> {

        private final TypeAdapter<Integer> idAdapter;
        private final TypeAdapter<String> addonCodeAdapter;
        private final TypeAdapter<String> nameAdapter;
        private final TypeAdapter<String> serviceAdapter;
        private final TypeAdapter<List<String>> channelsAdapter;
        private final TypeAdapter<String> typeAdapter;
        private final TypeAdapter<String> orderAdapter;
        private final TypeAdapter<String> statusAdapter;
        private final TypeAdapter<Boolean> cancelableAdapter;
        private final TypeAdapter<List<String>> vendorsAdapter;

        /**
         * The unchecked warning covers the two list casts. A parameterized TypeToken yields an
         * adapter typed with a wildcard, so each is cast to the List of String type it was built
         * for.
         */
        @SuppressWarnings("unchecked")
        public GsonTypeAdapter(final Gson gson) {
            idAdapter = gson.getAdapter(Integer.class);
            addonCodeAdapter = gson.getAdapter(String.class);
            nameAdapter = gson.getAdapter(String.class);
            serviceAdapter = gson.getAdapter(String.class);
            // Gson resolves List<String> through its collection support, so a list read here is an
            // ArrayList whose items are read with Gson's String handling.
            channelsAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            typeAdapter = gson.getAdapter(String.class);
            orderAdapter = gson.getAdapter(String.class);
            statusAdapter = gson.getAdapter(String.class);
            cancelableAdapter = gson.getAdapter(Boolean.class);
            vendorsAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(final JsonWriter out, final Pack object) throws IOException {
            // A null pack is written as JSON null rather than an object.
            if (object == null) {
                out.nullValue();
            } else {
                out.beginObject();
                out.name("id");
                idAdapter.write(out, object.id());
                out.name("addonCode");
                addonCodeAdapter.write(out, object.addonCode());
                out.name("name");
                nameAdapter.write(out, object.name());
                out.name("service");
                serviceAdapter.write(out, object.service());
                out.name("channels");
                channelsAdapter.write(out, object.channels());
                out.name("type");
                typeAdapter.write(out, object.type());
                out.name("order");
                orderAdapter.write(out, object.order());
                out.name("status");
                statusAdapter.write(out, object.status());
                // The boolean is boxed for its delegate and written under can_cancel, not under
                // its accessor name.
                out.name("can_cancel");
                cancelableAdapter.write(out, object.cancelable());
                out.name("vendors");
                vendorsAdapter.write(out, object.vendors());
                out.endObject();
            }
        }

        @Override
        public Pack read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // These are the defaults kept when a key is absent or null: id 0, cancelable false,
            // and null for every string and both lists. Callers reading channels or vendors must
            // therefore allow null as well as empty.
            int id = 0;
            String addonCode = null;
            String name = null;
            String service = null;
            List<String> channels = null;
            String type = null;
            String order = null;
            String status = null;
            boolean cancelable = false;
            List<String> vendors = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // Consuming the null here keeps id and cancelable from being unboxed from a null
                // Integer or Boolean. For example, {"id": null, "can_cancel": null} yields id 0
                // and cancelable false.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(in);
                        break;
                    }
                    case "addonCode": {
                        addonCode = addonCodeAdapter.read(in);
                        break;
                    }
                    case "name": {
                        name = nameAdapter.read(in);
                        break;
                    }
                    case "service": {
                        service = serviceAdapter.read(in);
                        break;
                    }
                    // A channels array such as ["a","b"] becomes a two-element list. An empty
                    // array yields an empty list, which differs from the null left when the key is
                    // missing.
                    case "channels": {
                        channels = channelsAdapter.read(in);
                        break;
                    }
                    case "type": {
                        type = typeAdapter.read(in);
                        break;
                    }
                    case "order": {
                        order = orderAdapter.read(in);
                        break;
                    }
                    case "status": {
                        status = statusAdapter.read(in);
                        break;
                    }
                    case "can_cancel": {
                        cancelable = cancelableAdapter.read(in);
                        break;
                    }
                    case "vendors": {
                        vendors = vendorsAdapter.read(in);
                        break;
                    }
                    // Unknown keys are skipped, and a repeated key keeps its last value.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_Pack(id, addonCode, name, service, channels, type, order, status, cancelable, vendors);
        }

    }

}
