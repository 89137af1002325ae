/*
 * Gson type adapter for TVPResponseError, using the same four-key envelope as the other response
 * adapters with the TVPError payload under "response". write emits endpoint, status, time and
 * response in that order. read fills locals by key and passes them to the
 * AutoValue_TVPResponseError constructor. Any field that is absent or null in the JSON stays null.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TVPResponseError extends $AutoValue_TVPResponseError {

  AutoValue_TVPResponseError(
      String endpoint,
      String status,
      String time,
      TVPError error) {
    super(endpoint, status, time, error);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TVPResponseError> {
    private final TypeAdapter<String> endpointAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> timeAdapter;
    private final TypeAdapter<TVPError> errorAdapter;

    /**
     * Each field gets its own delegate from the supplied Gson; the error payload is delegated to
     * whatever adapter Gson returns for TVPError.
     */
    public GsonTypeAdapter(Gson gson) {
      this.endpointAdapter = gson.a(String.class);
      this.statusAdapter = gson.a(String.class);
      this.timeAdapter = gson.a(String.class);
      this.errorAdapter = gson.a(TVPError.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, TVPResponseError object) throws IOException {
      // A null object results in a single f() call and no object keys.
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
      // The error body goes out under "response", the same key read uses to fill error.
      jsonWriter.a("response");
      errorAdapter.write(jsonWriter, object.error());
      jsonWriter.e();
    }

    @Override
    public TVPResponseError read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String endpoint = null;
      String status = null;
      String time = null;
      TVPError error = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // NULL members are consumed with j() and skipped, so error stays null when "response" is
        // null or missing.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Repeated keys overwrite earlier values, and names are compared case-sensitively.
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
            error = errorAdapter.read(jsonReader);
            break;
          }
          // Other keys are passed to n(), and reading continues with the next member.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_TVPResponseError(
          endpoint,
          status,
          time,
          error);
     }
  }

}
