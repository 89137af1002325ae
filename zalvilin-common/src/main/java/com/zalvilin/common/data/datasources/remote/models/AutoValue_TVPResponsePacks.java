/*
 * Gson type adapter that maps a TVPResponsePacks to and from a JSON object keyed "endpoint",
 * "status", "time" and "response", where "response" is a list of packs. Delegates are resolved
 * once in the constructor. write emits the keys in fixed order. read fills locals from matching
 * members and passes them to the AutoValue_TVPResponsePacks constructor, with absent or null
 * members left null.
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

final class AutoValue_TVPResponsePacks extends $AutoValue_TVPResponsePacks {

  AutoValue_TVPResponsePacks(
      String endpoint,
      String status,
      String time,
      List<Pack> packs) {
    super(endpoint, status, time, packs);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TVPResponsePacks> {
    private final TypeAdapter<String> endpointAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> timeAdapter;
    private final TypeAdapter<List<Pack>> packsAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.endpointAdapter = gson.a(String.class);
      this.statusAdapter = gson.a(String.class);
      this.timeAdapter = gson.a(String.class);
      // The anonymous TypeToken keeps the Pack element type of the list, which a class-based
      // lookup would lose to erasure.
      this.packsAdapter = gson.a(new TypeToken<List<Pack>>() {
        });
    }

    @Override
    public void write(JsonWriter jsonWriter, TVPResponsePacks object) throws IOException {
      // A null object gets a single f() call and nothing else.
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
      // Packs are written under "response", and read maps that key back to packs.
      jsonWriter.a("response");
      packsAdapter.write(jsonWriter, object.packs());
      jsonWriter.e();
    }

    @Override
    public TVPResponsePacks read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String endpoint = null;
      String status = null;
      String time = null;
      List<Pack> packs = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // NULL members are consumed via j() and skipped, so a null or missing "response" leaves
        // packs null rather than empty.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Keys are compared case-sensitively, and a duplicate key's last value is the one kept.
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
            packs = packsAdapter.read(jsonReader);
            break;
          }
          // Keys other than the four above are handed to n() and ignored otherwise.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_TVPResponsePacks(
          endpoint,
          status,
          time,
          packs);
     }
  }

}
