package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id, compiled with the app. On a device the token comes from
 * Google Play services, which this host lacks; here the id is made once per process and then kept,
 * so the login request carries a token as it does on a device.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
