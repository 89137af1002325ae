/*
 * Gson type adapter that maps a UserInfo to and from a JSON object with six string keys (code,
 * name, email, dateOfBirth, gender, postcode) and a boolean metricsConsent. The constructor
 * resolves one delegate per field. write emits all seven keys in a fixed order. read fills locals
 * by key and passes them to the AutoValue_UserInfo constructor. Missing or null strings become
 * null, while a missing or null metricsConsent becomes false.
 */
package com.zalvilin.common.data.datasources.remote.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_UserInfo extends $AutoValue_UserInfo {

  AutoValue_UserInfo(
      String code,
      String name,
      String email,
      String dateOfBirth,
      String gender,
      String postcode,
      boolean metricsConsent) {
    super(code, name, email, dateOfBirth, gender, postcode, metricsConsent);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UserInfo> {
    private final TypeAdapter<String> codeAdapter;
    private final TypeAdapter<String> nameAdapter;
    private final TypeAdapter<String> emailAdapter;
    private final TypeAdapter<String> dateOfBirthAdapter;
    private final TypeAdapter<String> genderAdapter;
    private final TypeAdapter<String> postcodeAdapter;
    private final TypeAdapter<Boolean> metricsConsentAdapter;

    /**
     * Each string field gets its own adapter fetched with String.class, and metricsConsent uses
     * the Boolean adapter, so its primitive value is boxed on write and unboxed on read.
     */
    public GsonTypeAdapter(Gson gson) {
      this.codeAdapter = gson.a(String.class);
      this.nameAdapter = gson.a(String.class);
      this.emailAdapter = gson.a(String.class);
      this.dateOfBirthAdapter = gson.a(String.class);
      this.genderAdapter = gson.a(String.class);
      this.postcodeAdapter = gson.a(String.class);
      this.metricsConsentAdapter = gson.a(Boolean.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, UserInfo object) throws IOException {
      // For a null object, f() is the only writer call and no keys are emitted.
      if (object == null) {
        jsonWriter.f();
        return;
      }
      jsonWriter.d();
      jsonWriter.a("code");
      codeAdapter.write(jsonWriter, object.code());
      jsonWriter.a("name");
      nameAdapter.write(jsonWriter, object.name());
      jsonWriter.a("email");
      emailAdapter.write(jsonWriter, object.email());
      jsonWriter.a("dateOfBirth");
      dateOfBirthAdapter.write(jsonWriter, object.dateOfBirth());
      jsonWriter.a("gender");
      genderAdapter.write(jsonWriter, object.gender());
      jsonWriter.a("postcode");
      postcodeAdapter.write(jsonWriter, object.postcode());
      jsonWriter.a("metricsConsent");
      // The primitive metricsConsent is autoboxed to a Boolean before reaching the delegate, so it
      // is always passed as a non-null value.
      metricsConsentAdapter.write(jsonWriter, object.metricsConsent());
      jsonWriter.e();
    }

    @Override
    public UserInfo read(JsonReader jsonReader) throws IOException {
      if (jsonReader.f() == JsonToken.NULL) {
        jsonReader.j();
        return null;
      }
      jsonReader.c();
      String code = null;
      String name = null;
      String email = null;
      String dateOfBirth = null;
      String gender = null;
      String postcode = null;
      // metricsConsent is a primitive, so false is its value whenever the key is missing or
      // skipped below.
      boolean metricsConsent = false;
      while (jsonReader.e()) {
        String _name = jsonReader.g();
        // NULL members are consumed with j() and skipped, which is what keeps booleanValue() from
        // ever seeing a NULL token. Example: {"code":"x","metricsConsent":null} yields code "x",
        // the five other strings null and metricsConsent false.
        if (jsonReader.f() == JsonToken.NULL) {
          jsonReader.j();
          continue;
        }
        // Keys are matched case-sensitively, so "dateofbirth" falls to the default branch; a
        // repeated key keeps its last value.
        switch (_name) {
          case "code": {
            code = codeAdapter.read(jsonReader);
            break;
          }
          case "name": {
            name = nameAdapter.read(jsonReader);
            break;
          }
          case "email": {
            email = emailAdapter.read(jsonReader);
            break;
          }
          case "dateOfBirth": {
            dateOfBirth = dateOfBirthAdapter.read(jsonReader);
            break;
          }
          case "gender": {
            gender = genderAdapter.read(jsonReader);
            break;
          }
          case "postcode": {
            postcode = postcodeAdapter.read(jsonReader);
            break;
          }
          case "metricsConsent": {
            // booleanValue() turns the Boolean from the delegate into the primitive the
            // constructor takes.
            metricsConsent = metricsConsentAdapter.read(jsonReader).booleanValue();
            break;
          }
          default: {
            // Keys outside the seven known names are handed to n() and not stored.
            jsonReader.n();
          }
        }
      }
      jsonReader.d();
      return new AutoValue_UserInfo(
          code,
          name,
          email,
          dateOfBirth,
          gender,
          postcode,
          metricsConsent);
     }
  }

}
