/*
 * Converts a TVPError, which carries a single string, to and from a JSON object whose only
 * recognised key is error. A missing key, a null value or unrecognised content leaves the string
 * null, and a JSON null in place of the object reads as null.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TVPError extends $AutoValue_TVPError {

  AutoValue_TVPError(String error) {
    super(error);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TVPError> {
    private final TypeAdapter<String> errorAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.errorAdapter = gson.getAdapter(String.class);
    }

    @Override
    public TVPError read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String error = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "error": {
            error = this.errorAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_TVPError(error);
    }

    @Override
    public void write(JsonWriter jsonWriter, TVPError object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("error");
      // The value comes from message() but is written under the key error, the same key read looks
      // for, so output from write reads back to the same string.
      this.errorAdapter.write(jsonWriter, object.message());
      jsonWriter.endObject();
    }
  }

}
