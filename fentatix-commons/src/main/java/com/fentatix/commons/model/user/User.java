/*
 * Exposes only getters for an account's login, country, identity id, access ids and videos. The
 * nested Session does the same for the token, mail and identity id of a login answer.
 */
package com.fentatix.commons.model.user;

import java.util.List;

/**
 * The account returned by {site}/user. Session is what the login calls return.
 */
public class User {

    private String login;
    private String country;
    private String identityId;
    private List<Integer> customerAccess;
    private Object videos;

    public String getLogin() {
        return login;
    }

    public String getCountry() {
        return country;
    }

    public String getIdentityId() {
        return identityId;
    }

    public List<Integer> getCustomerAccess() {
        return customerAccess;
    }

    public Object getVideos() {
        return videos;
    }

    /**
     * Static nested, so a Session exists without any User instance.
     */
    public static class Session {
        private String token;
        private String mail;
        private String identityId;

        public String getToken() {
            return token;
        }

        public String getMail() {
            return mail;
        }

        public String getIdentityId() {
            return identityId;
        }
    }
}
