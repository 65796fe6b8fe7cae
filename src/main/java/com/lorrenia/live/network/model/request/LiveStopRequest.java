package com.lorrenia.live.network.model.request;

/**
 * The field names are the request keys.
 */
public class LiveStopRequest {
    public long live_id;

    public LiveStopRequest(long live_id) {
        this.live_id = live_id;
    }
}
