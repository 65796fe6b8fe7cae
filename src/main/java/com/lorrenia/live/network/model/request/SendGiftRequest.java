package com.lorrenia.live.network.model.request;

/**
 * Mutable holder for the fields of a gift sending request, with no constructor logic, so unset
 * strings stay null and the two int ids stay 0; count is held as a string.
 */
public class SendGiftRequest {
    public String to_sub_uid;

    public String uids;
    public String batch_to_uids;
    public String ids;
    public String activity_ids;

    public String touid;

    public String gift_id;//礼物id
    public String request_id;//请求唯一标记
    public String count;//礼物份数
    public String send_type;

    public int bubble_id; //气泡id
    public int barrage_id; //弹幕id
    public String barrage_msg;
    public String pk_id;

    public String work_type;//作品类型
    public String work_id;//作品ID
    public String singing_id;
    public String scenes;//礼物使用场景

}
