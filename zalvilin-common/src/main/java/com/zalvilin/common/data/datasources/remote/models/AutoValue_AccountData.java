/*
 * Gives AccountData a Gson adapter that maps five JSON keys onto its properties, delegating each
 * value to an adapter obtained from Gson. The key "account" fills the userInfo property, and the
 * other keys match their property names. write() emits all five keys in a fixed order. read()
 * accepts them in any order and leaves absent or null ones null.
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

final class AutoValue_AccountData extends $AutoValue_AccountData {
    AutoValue_AccountData(
            UserInfo userInfo,
            Subscription subscription,
            List<Subscription> subscriptions,
            List<Pack> packs,
            String error) {
        super(userInfo, subscription, subscriptions, packs, error);
    }

    public static final class GsonTypeAdapter extends TypeAdapter<AccountData> {
        private final TypeAdapter<UserInfo> userInfoAdapter;
        private final TypeAdapter<Subscription> subscriptionAdapter;
        private final TypeAdapter<List<Subscription>> subscriptionsAdapter;
        private final TypeAdapter<List<Pack>> packsAdapter;
        private final TypeAdapter<String> errorAdapter;

        /**
         * The two List adapters come from parameterized TypeTokens. getAdapter returns them with a
         * loose type, so they are cast, and the cast is unchecked.
         */
        @SuppressWarnings("unchecked")
        public GsonTypeAdapter(Gson gson) {
            this.userInfoAdapter = gson.getAdapter(UserInfo.class);
            this.subscriptionAdapter = gson.getAdapter(Subscription.class);
            this.subscriptionsAdapter = (TypeAdapter<List<Subscription>>) gson.getAdapter(TypeToken.getParameterized(List.class, Subscription.class));
            this.packsAdapter = (TypeAdapter<List<Pack>>) gson.getAdapter(TypeToken.getParameterized(List.class, Pack.class));
            this.errorAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, AccountData object) throws IOException {
            if (object == null) {
                jsonWriter.f();
                return;
            }
            jsonWriter.d();
            // Keys go out as account, subscription, subscriptions, packs, error. After each key,
            // its delegate adapter writes the value, and each value is handed to its delegate even
            // when it is null.
            jsonWriter.a("account");
            userInfoAdapter.write(jsonWriter, object.userInfo());
            jsonWriter.a("subscription");
            subscriptionAdapter.write(jsonWriter, object.subscription());
            jsonWriter.a("subscriptions");
            subscriptionsAdapter.write(jsonWriter, object.subscriptions());
            jsonWriter.a("packs");
            packsAdapter.write(jsonWriter, object.packs());
            jsonWriter.a("error");
            errorAdapter.write(jsonWriter, object.error());
            jsonWriter.e();
        }

        @Override
        public AccountData read(JsonReader jsonReader) throws IOException {
            if (jsonReader.f() == JsonToken.NULL) {
                jsonReader.j();
                return null;
            }
            jsonReader.c();
            UserInfo userInfo = null;
            Subscription subscription = null;
            List<Subscription> subscriptions = null;
            List<Pack> packs = null;
            String error = null;
            while (jsonReader.e()) {
                String _name = jsonReader.g();
                // A JSON null value is consumed by j(), and the matching local stays null, the
                // same as when the key is missing.
                if (jsonReader.f() == JsonToken.NULL) {
                    jsonReader.j();
                    continue;
                }
                switch (_name) {
                    // "account" is read as UserInfo, matching the key that write() uses for
                    // userInfo().
                    case "account": {
                        userInfo = userInfoAdapter.read(jsonReader);
                        break;
                    }
                    case "subscription": {
                        subscription = subscriptionAdapter.read(jsonReader);
                        break;
                    }
                    case "subscriptions": {
                        subscriptions = subscriptionsAdapter.read(jsonReader);
                        break;
                    }
                    case "packs": {
                        packs = packsAdapter.read(jsonReader);
                        break;
                    }
                    case "error": {
                        error = errorAdapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // Any other key is passed to n(), so unknown fields are skipped. For a
                        // duplicated known key, the later value replaces the earlier one.
                        jsonReader.n();
                    }
                }
            }
            jsonReader.d();
            // Example: {"error":"x","account":{...},"extra":[1]} gives userInfo from the account
            // object and error "x". Subscription, subscriptions and packs stay null, and extra
            // goes to n().
            return new AutoValue_AccountData(
                    userInfo,
                    subscription,
                    subscriptions,
                    packs,
                    error);
        }
    }
}
