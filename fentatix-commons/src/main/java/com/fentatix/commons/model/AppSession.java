/*
 * Holds an app token, which Gson reads from the JSON key AppToken, and a country string. It also
 * inherits the expire field from BaseObject, which has no accessor.
 */
package com.fentatix.commons.model;

import com.google.gson.annotations.SerializedName;

public class AppSession extends BaseObject {

    @SerializedName("AppToken")
    private String appToken;
    private String country;

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
