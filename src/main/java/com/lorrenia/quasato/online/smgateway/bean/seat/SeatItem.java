/*
 * Holds the state of one seat: id, status, speaking flag, occupant user id, starlight and name,
 * plus a flag that limits an update to the speaking animation. Instances come from the
 * constructors, from parseProto on a SyncInfo message, or as copies made by copy and clone. Both
 * copy and clone carry every field.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.chorus.GatewayMessages;

/**
 * 单个座位的信息
 *
 */
public class SeatItem implements Cloneable {
    /**
     * seatId == SEAT_ID_HOST 时表示该 item 是房主麦位
     */
    public static final int SEAT_ID_HOST = 100;
    /**
     * The numbered seat ids run 101 to 104 and then 201 to 204. Because they are not contiguous,
     * an id cannot be computed from a seat number by simple addition.
     */
    public static final int SEAT_ID_NUM_1 = 101;
    public static final int SEAT_ID_NUM_2 = 102;
    public static final int SEAT_ID_NUM_3 = 103;
    public static final int SEAT_ID_NUM_4 = 104;
    public static final int SEAT_ID_NUM_5 = 201;
    public static final int SEAT_ID_NUM_6 = 202;
    public static final int SEAT_ID_NUM_7 = 203;
    public static final int SEAT_ID_NUM_8 = 204;
    /**
     * SEND_ALL_SEAT and INVALID_ID are negative, so neither equals the host id or any numbered
     * seat id.
     */
    public static final int SEND_ALL_SEAT = -10;
    public static final int INVALID_ID = -100;

    /**
     * seatId == SEAT_ID_HOST 时表示该 item 是房主麦位
     */
    public int seatId = 0;
    public int seatStatus = 0;
    /**
     * 当前麦位是否正在说话
     */
    public int isSpeaking = 0;
    public long userId = 0;
    public long starLight = 0;
    @SerializedName("userName")
    public String userName = "";
    /**
     * 为 true 时只更新说话动画
     */
    public boolean onlyUpdateSpeakAnim = false;

    /**
     * Leaves every field at its initializer: ids and counts are zero, userName is empty and both
     * flags are off.
     */
    public SeatItem() {
    }

    public SeatItem(int id, long uid) {
        seatId = id;
        userId = uid;
    }

    public SeatItem(int id, long uid, long light) {
        seatId = id;
        userId = uid;
        starLight = light;
    }

    /**
     * Overwrites all seven instance fields from other. The userName reference is shared, which
     * changes nothing in practice because String is immutable. A null other throws
     * NullPointerException on the first read.
     */
    public void copy(SeatItem other) {
        onlyUpdateSpeakAnim = other.onlyUpdateSpeakAnim;
        starLight = other.starLight;
        userId = other.userId;
        isSpeaking = other.isSpeaking;
        seatId = other.seatId;
        seatStatus = other.seatStatus;
        userName = other.userName;
    }

    /**
     * The mapping is positional rather than by name: type becomes seatId, count becomes
     * seatStatus, timestamp becomes userId and duration becomes starLight. isSpeaking, userName
     * and onlyUpdateSpeakAnim keep their defaults, so a parsed item never carries a name.
     */
    public static SeatItem parseProto(GatewayMessages.SyncInfo proto) {
        SeatItem seatItem = new SeatItem();
        seatItem.seatId = proto.getType();
        seatItem.seatStatus = proto.getCount();
        seatItem.userId = proto.getTimestamp();
        seatItem.starLight = proto.getDuration();
        return seatItem;
    }

    @Override
    public SeatItem clone() {
        SeatItem o = null;
        try {
            o = (SeatItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        // Prints only id, status, user id and starlight. isSpeaking, userName and
        // onlyUpdateSpeakAnim are left out.
        return "SeatItem{" +
                "seatId=" + seatId +
                ", seatStatus=" + seatStatus +
                ", userId=" + userId +
                ", starLight=" + starLight +
                '}';
    }
}
