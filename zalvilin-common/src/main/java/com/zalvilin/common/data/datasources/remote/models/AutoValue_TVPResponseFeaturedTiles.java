/*
 * Gson type adapter that maps a TVPResponseFeaturedTiles to and from a JSON object with
 * "endpoint", "status", "time" and a "response" array of featured tiles. The constructor resolves
 * one delegate per field, using a TypeToken for the generic list. write emits the four keys in
 * order. read gathers matching members into locals and constructs an
 * AutoValue_TVPResponseFeaturedTiles, leaving absent or null members as null.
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

final class AutoValue_TVPResponseFeaturedTiles extends $AutoValue_TVPResponseFeaturedTiles {

  AutoValue_TVPResponseFeaturedTiles(
      String endpoint,
      String status,
      String time,
      List<FeaturedTile> featuredTiles) {
    super(endpoint, status, time, featuredTiles);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TVPResponseFeaturedTiles> {
    private final TypeAdapter<String> endpointAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> timeAdapter;
    private final TypeAdapter<List<FeaturedTile>> featuredTilesAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.endpointAdapter = gson.a(String.class);
      this.statusAdapter = gson.a(String.class);
      this.timeAdapter = gson.a(String.class);
      // The TypeToken subclass preserves the List<FeaturedTile> element type through erasure, so
      // Gson can supply an adapter that reads and writes each element as a FeaturedTile.
      this.featuredTilesAdapter = gson.a(new TypeToken<List<FeaturedTile>>() {
        });
    }

    @Override
    public void write(JsonWriter jsonWriter, TVPResponseFeaturedTiles object) throws IOException {
      // For a null object, f() is the only writer call and no object is opened.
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
      // The tile list is stored under "response"; read must use the same key to fill
      // featuredTiles.
      jsonWriter.a("response");
      featuredTilesAdapter.write(jsonWriter, object.featuredTiles());
      jsonWriter.e();
    }

    @Override
    public TVPResponseFeaturedTiles read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String endpoint = null;
      String status = null;
      String time = null;
      List<FeaturedTile> featuredTiles = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // A NULL member is consumed by j() and skipped, so featuredTiles is null, not an empty
        // list, when "response" is null or missing.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Case-sensitive matching; if a key appears twice, the second value wins.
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
            featuredTiles = featuredTilesAdapter.read(jsonReader);
            break;
          }
          // Unrecognised keys are passed to n() without being stored.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_TVPResponseFeaturedTiles(
          endpoint,
          status,
          time,
          featuredTiles);
     }
  }

}
