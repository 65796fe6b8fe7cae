/*
 * Wraps an int status code, and isLive is true only for code 1. The Companion instance has no
 * members.
 */
package com.lorrenia.livelib.model;

public final class LiveStatus {

    public static final Companion companion = new Companion();

    private int status;

    public LiveStatus(int statusCode) {
        this.status = statusCode;
    }

    public final boolean isLive() {
        return status == 1;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
