/*
 * Decodes a RoomEvent into a room barrage message. Sender id, room id, barrage type, gift id,
 * text, message type and nickname come straight from event fields, and optional decoration info is
 * parsed from the extra field. The sender's user record is then fetched or created in the shared
 * UserInfoCache.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos.RoomEvent;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.DecoInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class IncrSyncRoomBarrage extends IncrSyncData<RoomEvent> {

    public long fromUid;
    public long fromRoomId;
    public int barrageType;
    public int giftId;
    public String msg;
    public int msgType;
    public String fromNickName;
    public DecoInfo decoInfo;
    public UserInfo userInfo;

    public IncrSyncRoomBarrage(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    @Override
    protected RoomEvent parseData(byte[] data) throws InvalidProtocolBufferException {
        return RoomEvent.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(RoomEvent data) throws InvalidProtocolBufferException {
        // The mapping follows field position, not names: the sender uid is read from the event's
        // room id, and the sender's room id from its timestamp.
        this.fromUid = data.getRoomId();
        this.fromRoomId = data.getTimestamp();
        this.barrageType = data.getMode();
        this.giftId = data.getPriority();
        this.msg = data.getTitle();
        this.msgType = data.getLevel();
        this.fromNickName = data.getDescription();
        // Without an extra field, decoInfo stays null.
        if (data.hasExtra()) {
            this.decoInfo = new DecoInfo().parseProto(data.getExtra());
        }
        // This call uses fromUid and fromNickName set above, so it must stay after those
        // assignments.
        this.userInfo = UserInfoCache.getInstance().getOrCreateUser(fromUid, fromNickName);
    }

    @Override
    public String toString() {
        // Starts with the base class's empty marker, followed by every field, including the
        // decoration and cached user record.
        return super.toString() +
                "IncrSyncRoomBarrage{" +
                "fromUid=" + fromUid +
                ", fromRoomId=" + fromRoomId +
                ", barrageType=" + barrageType +
                ", giftId=" + giftId +
                ", msg='" + msg + '\'' +
                ", msgType=" + msgType +
                ", fromNickName='" + fromNickName + '\'' +
                ", decoInfo=" + decoInfo +
                ", userInfo=" + userInfo +
                '}';
    }
}
