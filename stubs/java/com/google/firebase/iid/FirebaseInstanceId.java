/*
 * Stand-in for Firebase Instance ID (not served for the support-library build): without the Google
 * servers no push token is ever issued, so getToken answers null, as it does offline.
 */
package com.google.firebase.iid;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token, or null while none has been issued. */
    public String getToken() {
        return null;
    }
}
