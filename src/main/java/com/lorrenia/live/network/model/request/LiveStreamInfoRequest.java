package com.lorrenia.live.network.model.request;

/**
 * Plain carrier for the four values of a live stream info request, set once through the
 * constructor and exposed as public fields.
 */
public class LiveStreamInfoRequest {
    public long live_id;
    public String type;
    public String info;
    public int is_notice;

    public LiveStreamInfoRequest(long live_id, String type, String info, int is_notice) {
        this.live_id = live_id;
        this.type = type;
        this.info = info;
        this.is_notice = is_notice;
    }
}
