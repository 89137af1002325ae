/*
 * Gson type adapter that maps a TVPResponseAccount to and from a JSON object keyed "endpoint",
 * "status", "time" and "response". The constructor fetches one delegate adapter per field from the
 * given Gson. write emits the four keys in that fixed order. read walks the object's members,
 * fills locals by key and hands them to the AutoValue_TVPResponseAccount constructor.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TVPResponseAccount extends $AutoValue_TVPResponseAccount {

  AutoValue_TVPResponseAccount(
      String endpoint,
      String status,
      String time,
      AccountData accountData) {
    super(endpoint, status, time, accountData);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<TVPResponseAccount> {
    private final TypeAdapter<String> endpointAdapter;
    private final TypeAdapter<String> statusAdapter;
    private final TypeAdapter<String> timeAdapter;
    private final TypeAdapter<AccountData> accountDataAdapter;

    /**
     * Delegates are looked up once here and reused for every read and write; each of the three
     * string fields holds its own adapter obtained with String.class.
     */
    public GsonTypeAdapter(Gson gson) {
      this.endpointAdapter = gson.a(String.class);
      this.statusAdapter = gson.a(String.class);
      this.timeAdapter = gson.a(String.class);
      this.accountDataAdapter = gson.a(AccountData.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, TVPResponseAccount object) throws IOException {
      // A null object takes a short path: f() is the only call on the writer, and no keys are
      // written.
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
      // The account data is written under the key "response", not "accountData". read matches the
      // same key, so the two must change together.
      jsonWriter.a("response");
      accountDataAdapter.write(jsonWriter, object.accountData());
      jsonWriter.e();
    }

    @Override
    public TVPResponseAccount read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String endpoint = null;
      String status = null;
      String time = null;
      AccountData accountData = null;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // A member whose value is a NULL token is consumed with j() and skipped, so its local
        // stays null, just as if the key never appeared.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Keys match case-sensitively, and when a key repeats, the later value overwrites the
        // earlier one.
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
            accountData = accountDataAdapter.read(jsonReader);
            break;
          }
          // Any key not listed above is handed to n(), and the loop moves on to the next member.
          default: {
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_TVPResponseAccount(
          endpoint,
          status,
          time,
          accountData);
     }
  }

}
