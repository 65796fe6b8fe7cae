package com.lorrenia.livelib.room.sdk;

/**
 * Lifecycle notifications from a session: start, stop, reset, error, and a numeric code.
 */
public interface LiveSessionCallback {
    void onStart();

    void onCode(int code);

    void onStop();

    void onError();

    void onReset();

}
