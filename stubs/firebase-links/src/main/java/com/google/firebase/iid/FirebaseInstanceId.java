// Stand-in for Firebase Instance ID (not served here). There is no messaging service on this
// machine: the instance id is a random id made once per process, and no push token is issued.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String id = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    /** No token without the messaging service; callers get null, as before registration. */
    public String getToken() {
        return null;
    }
}
