/*
 * Turns an account response into AccountData in one of two ways. deserialize hands straight to
 * parseAccount, which first maps the whole object onto AccountData with the injected Gson. If the
 * object has a "postcode" member, that first result is thrown away. The same object is then mapped
 * onto UserInfo, which becomes the only non-null part of a new AccountData.
 */
package com.zalvilin.common.utils.parse;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zalvilin.common.data.datasources.remote.models.AccountData;
import com.zalvilin.common.data.datasources.remote.models.UserInfo;

import java.lang.reflect.Type;

/**
 * Used when deserializing an account response.
 */

public class APIResponseAccountDeserializer implements JsonDeserializer<AccountData> {

    /**
     * If this Gson had this deserializer registered for AccountData, the fromJson call in
     * parseAccount would call back into this class without end.
     */
    private final Gson gson;

    public APIResponseAccountDeserializer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AccountData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseAccount(jsonElement,type,jsonDeserializationContext);
    }


    public AccountData parseAccount(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        AccountData account = gson.fromJson(json, AccountData.class);

        // getAsJsonObject throws IllegalStateException when the response is an array or a
        // primitive rather than an object.
        JsonElement postcode = json.getAsJsonObject().get("postcode");

        // A member written as "postcode": null still takes this branch, because get returns a
        // JsonNull element for it rather than null.
        if(postcode != null){
            UserInfo userInfo = gson.fromJson(json, UserInfo.class);
            account = new AccountData(userInfo,null,null,null, null);
        }

        return account;
    }

}
