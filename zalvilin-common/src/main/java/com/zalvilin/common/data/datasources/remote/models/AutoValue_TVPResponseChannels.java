/*
 * Gson type adapter that maps a TVPResponseChannels to and from a JSON object keyed "endpoint",
 * "status", "time" and "response", where "response" holds the channel list. The constructor
 * resolves the delegate adapters once. write emits the keys in fixed order. read collects matching
 * members into locals and builds an AutoValue_TVPResponseChannels from them, leaving absent ones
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

final class AutoValue_TVPResponseChannels extends $AutoValue_TVPResponseChannels {

  AutoValue_TVPResponseChannels(
      String endpoint,
      String status,
      String time,
      List<Channel> channels) {
    super(endpoint, status, time, channels);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TVPResponseChannels> {
    private final TypeAdapter<String> endpointAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> timeAdapter;
    private final TypeAdapter<List<Channel>> channelsAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.endpointAdapter = gson.a(String.class);
      this.statusAdapter = gson.a(String.class);
      this.timeAdapter = gson.a(String.class);
      // The anonymous TypeToken subclass keeps the List<Channel> element type, which a lookup by
      // List.class would lose to erasure. The delegate therefore reads and writes each element as
      // a Channel.
      this.channelsAdapter = gson.a(new TypeToken<List<Channel>>() {
        });
    }

    @Override
    public void write(JsonWriter jsonWriter, TVPResponseChannels object) throws IOException {
      // For a null object, only f() is called on the writer and the method returns before any key.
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
      // The channel list is written under "response"; read maps the same key back to channels.
      jsonWriter.a("response");
      channelsAdapter.write(jsonWriter, object.channels());
      jsonWriter.e();
    }

    @Override
    public TVPResponseChannels read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String endpoint = null;
      String status = null;
      String time = null;
      List<Channel> channels = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // A NULL member is consumed via j() and skipped, so a null list and a missing "response"
        // both leave channels null rather than empty.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Matching is case-sensitive, and a repeated key keeps its last value.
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
            channels = channelsAdapter.read(jsonReader);
            break;
          }
          // Keys outside the four known names go to n() and are not stored.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_TVPResponseChannels(
          endpoint,
          status,
          time,
          channels);
     }
  }

}
