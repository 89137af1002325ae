package com.welmeren.common.data.models.api;

/**
 * Body of the login and register calls; register also sends phone and marketing consent.
 */
public class ApiAuthRequest {
    public String email;
    public String password;
    public String phone;
    public Boolean marketing;

    public ApiAuthRequest(String email, String password, String phone, Boolean marketing) {
        this.email = email;
        this.password = password;
        this.phone = phone;
        this.marketing = marketing;
    }
}
