/*
 * Reads and writes a restriction message of three strings, an alert title, an alert message and a
 * plain message, as a JSON object through Gson. Delegates come from the given Gson once, when the
 * adapter is built. Write emits alert_title, alert_message and message in that order. Read accepts
 * them in any order and leaves any missing or null one as null.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The constructor forwards the three strings to the superclass. Read passes them by position, so
 * the argument order of alert title, alert message, message must be kept.
 */
final class AutoValue_RestrictionMessage extends $AutoValue_RestrictionMessage {

    AutoValue_RestrictionMessage(
            final String alertTitle,
            final String alertMessage,
            final String message) {
        super(alertTitle, alertMessage, message);
    }

    @SuppressWarnings("deprecation")
    public static final class GsonTypeAdapter extends TypeAdapter<RestrictionMessage> {

        private final TypeAdapter<String> alert_titleAdapter;
        private final TypeAdapter<String> alert_messageAdapter;
        private final TypeAdapter<String> messageAdapter;

        public GsonTypeAdapter(final Gson gson) {
            alert_titleAdapter = gson.getAdapter(String.class);
            alert_messageAdapter = gson.getAdapter(String.class);
            messageAdapter = gson.getAdapter(String.class);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void write(final JsonWriter out, final RestrictionMessage object) throws IOException {
            // A null message is written as JSON null rather than as an object.
            if (object == null) {
                out.nullValue();
            } else {
                out.beginObject();
                out.name("alert_title");
                // A null string property is handed to the String delegate, which writes it as JSON
                // null. Whether the key then appears depends on the JsonWriter's
                // null-serialization setting.
                alert_titleAdapter.write(out, object.alert_title());
                out.name("alert_message");
                alert_messageAdapter.write(out, object.alert_message());
                out.name("message");
                messageAdapter.write(out, object.message());
                out.endObject();
            }
        }

        @Override
        public RestrictionMessage read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            String alert_title = null;
            String alert_message = null;
            String message = null;
            while (in.hasNext()) {
                String _name = in.nextName();
                // An explicit null is consumed and skipped, so the local keeps its starting null.
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "alert_title": {
                        alert_title = alert_titleAdapter.read(in);
                        break;
                    }
                    case "alert_message": {
                        alert_message = alert_messageAdapter.read(in);
                        break;
                    }
                    case "message": {
                        message = messageAdapter.read(in);
                        break;
                    }
                    // Keys other than the three known ones are skipped along with their whole
                    // value. If a key repeats, the last value read wins.
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new AutoValue_RestrictionMessage(alert_title, alert_message, message);
        }

    }

}
