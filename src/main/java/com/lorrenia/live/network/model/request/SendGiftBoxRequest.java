package com.lorrenia.live.network.model.request;

/**
 * Sends a gift box. The field names are the request keys.
 */
public class SendGiftBoxRequest {
    public String box_id;
    public String to_uid;
    public String count;
    public String work_id;
    public String work_type;
    public String scenes;
    public String to_sub_uid;
    public String singing_id;
    public String pk_id;

    public SendGiftBoxRequest(String box_id, String to_uid, String count, String work_id, String work_type,
                              String scenes, String to_sub_uid, String singing_id, String pk_id) {
        this.box_id = box_id;
        this.to_uid = to_uid;
        this.count = count;
        this.work_id = work_id;
        this.work_type = work_type;
        this.scenes = scenes;
        this.to_sub_uid = to_sub_uid;
        this.singing_id = singing_id;
        this.pk_id = pk_id;
    }
}
