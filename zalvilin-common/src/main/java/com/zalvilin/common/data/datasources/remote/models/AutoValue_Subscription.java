/*
 * Converts a Subscription of five string properties between a JSON object and Java objects with
 * Gson. read collects the keys name, subscriptionId, state, currentPeriodStart and
 * currentPeriodEnd into locals and builds one AutoValue_Subscription after the object closes.
 * write emits the same keys in the same order, so its output can be read back.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Subscription extends $AutoValue_Subscription {

  /**
   * All parameters are Strings, so the compiler cannot catch two of them passed in the wrong
   * order; the call in read must follow this order.
   */
  AutoValue_Subscription(String name, String subscriptionId, String state, String currentPeriodStart, String currentPeriodEnd) {
    super(name, subscriptionId, state, currentPeriodStart, currentPeriodEnd);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Subscription> {
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> subscriptionIdAdapter;
    private final TypeAdapter<String> stateAdapter;
    private final TypeAdapter<String> currentPeriodStartAdapter;
    private final TypeAdapter<String> currentPeriodEndAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.nameAdapter = gson.getAdapter(String.class);
      this.subscriptionIdAdapter = gson.getAdapter(String.class);
      this.stateAdapter = gson.getAdapter(String.class);
      this.currentPeriodStartAdapter = gson.getAdapter(String.class);
      this.currentPeriodEndAdapter = gson.getAdapter(String.class);
    }

    @Override
    public Subscription read(JsonReader jsonReader) throws IOException {
      // A JSON null for the whole value gives null, not a Subscription with null properties.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String name = null;
      String subscriptionId = null;
      String state = null;
      String currentPeriodStart = null;
      String currentPeriodEnd = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are skipped, leaving that property null just as if the key were absent; for
        // example {"name":"a","state":null} gives name "a" and the other four properties null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "name": {
            name = this.nameAdapter.read(jsonReader);
            break;
          }
          case "subscriptionId": {
            subscriptionId = this.subscriptionIdAdapter.read(jsonReader);
            break;
          }
          case "state": {
            state = this.stateAdapter.read(jsonReader);
            break;
          }
          case "currentPeriodStart": {
            currentPeriodStart = this.currentPeriodStartAdapter.read(jsonReader);
            break;
          }
          case "currentPeriodEnd": {
            currentPeriodEnd = this.currentPeriodEndAdapter.read(jsonReader);
            break;
          }
          // Any other key is skipped along with its whole value, nested content included.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // currentPeriodStart and currentPeriodEnd stay strings as received; no date parsing or
      // ordering check happens here.
      return new AutoValue_Subscription(name, subscriptionId, state, currentPeriodStart, currentPeriodEnd);
    }

    @Override
    public void write(JsonWriter jsonWriter, Subscription object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // All five keys are written every time. A null property becomes JSON null, or is dropped
      // together with its name if the writer does not serialize nulls.
      jsonWriter.name("name");
      this.nameAdapter.write(jsonWriter, object.name());
      jsonWriter.name("subscriptionId");
      this.subscriptionIdAdapter.write(jsonWriter, object.subscriptionId());
      jsonWriter.name("state");
      this.stateAdapter.write(jsonWriter, object.state());
      jsonWriter.name("currentPeriodStart");
      this.currentPeriodStartAdapter.write(jsonWriter, object.currentPeriodStart());
      jsonWriter.name("currentPeriodEnd");
      this.currentPeriodEndAdapter.write(jsonWriter, object.currentPeriodEnd());
      jsonWriter.endObject();
    }
  }

}
