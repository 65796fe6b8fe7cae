package com.lorrenia.live.network.model.request;

/**
 * The field names are the request keys.
 */
public class LiveAdminRequest {
    public long room_id;
    public long uid;

    public LiveAdminRequest(long room_id, long uid) {
        this.room_id = room_id;
        this.uid = uid;
    }
}
