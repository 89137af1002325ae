/*
 * Holds sign-up details and turns them into a multipart form body for the account creation
 * request.
 */
package com.zalvilin.common.data.datasources.remote.models;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateAccountRequest {

    public String marketing;
    private final String email;
    private final String password;
    private String postCode;


    public CreateAccountRequest(String email, String password, String postcode, boolean option) {
        this.email = email;
        this.password = password;
        this.postCode = postcode;
        // The flag maps inversely: true stores "0" and false stores "1".
        this.marketing = option ? "0" : "1";

    }

    /**
     * Builds a new multipart/form-data body on each call from the email, password, postcode and
     * marketing fields, plus a constant targeting value of 2.
     */
    public RequestBody getRequestBody() {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("email", email)
                .addFormDataPart("password", password)
                .addFormDataPart("postcode", postCode)
                .addFormDataPart("marketing", marketing)
                .addFormDataPart("targeting", "2")
                .build();
    }
}
