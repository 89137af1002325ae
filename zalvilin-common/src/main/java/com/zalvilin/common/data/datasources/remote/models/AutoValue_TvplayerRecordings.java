/*
 * Gson type adapter that maps a TvplayerRecordings to and from a JSON object with "endpoint",
 * "status", "time" and a "response" list of recordings. Here the property is itself named
 * response, so the JSON key and the accessor match. write emits the keys in fixed order. read
 * fills locals by key and builds an AutoValue_TvplayerRecordings, leaving absent or null members
 * null.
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

final class AutoValue_TvplayerRecordings extends $AutoValue_TvplayerRecordings {

  AutoValue_TvplayerRecordings(
      String endpoint,
      String status,
      String time,
      List<Recording> response) {
    super(endpoint, status, time, response);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TvplayerRecordings> {
    private final TypeAdapter<String> endpointAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> timeAdapter;
    private final TypeAdapter<List<Recording>> responseAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.endpointAdapter = gson.a(String.class);
      this.statusAdapter = gson.a(String.class);
      this.timeAdapter = gson.a(String.class);
      // The TypeToken subclass carries the List<Recording> element type past erasure, so each
      // element is handled as a Recording.
      this.responseAdapter = gson.a(new TypeToken<List<Recording>>() {
        });
    }

    @Override
    public void write(JsonWriter jsonWriter, TvplayerRecordings object) throws IOException {
      // For a null object, only f() is called on the writer and no keys are written.
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("endpoint");
      endpointAdapter.write(jsonWriter, object.endpoint());
      jsonWriter.a("status");
      statusAdapter.write(jsonWriter, object.status());
      jsonWriter.a("time");
      timeAdapter.write(jsonWriter, object.time());
      jsonWriter.a("response");
      // The recordings list is written under "response", matching the case read uses.
      responseAdapter.write(jsonWriter, object.response());
      jsonWriter.e();
    }

    @Override
    public TvplayerRecordings read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String endpoint = null;
      String status = null;
      String time = null;
      List<Recording> response = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // A NULL member is consumed by j() and skipped, so response stays null, not an empty list,
        // when the key is null or absent.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Matching is case-sensitive; if a key repeats, the later value replaces the earlier one.
        switch (_name) {
          case "endpoint": {
            endpoint = endpointAdapter.read(jsonReader);
            break;
          }
          case "status": {
            status = statusAdapter.read(jsonReader);
            break;
          }
          case "time": {
            time = timeAdapter.read(jsonReader);
            break;
          }
          case "response": {
            response = responseAdapter.read(jsonReader);
            break;
          }
          // Any other key is passed to n() and not stored.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_TvplayerRecordings(
          endpoint,
          status,
          time,
          response);
     }
  }

}
