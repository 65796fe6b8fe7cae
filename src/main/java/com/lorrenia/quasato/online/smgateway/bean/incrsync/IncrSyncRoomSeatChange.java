/*
 * Decodes a SeatChange into a seat event: action type, seat index, operator uid, target uid and
 * starlight value, each read from one message field. Implements Cloneable, so clone can copy an
 * event without parsing it again.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos.SeatChange;

public class IncrSyncRoomSeatChange extends IncrSyncData<SeatChange> implements Cloneable {

    public int type;
    public int seatId; // 麦位
    public long opUid; // 操作人
    public long targetUid; // 目标用户
    public long startLight;

    public IncrSyncRoomSeatChange(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    @Override
    protected SeatChange parseData(byte[] data) throws InvalidProtocolBufferException {
        return SeatChange.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(SeatChange data) throws InvalidProtocolBufferException {
        this.seatId = data.getSeatIndex();
        this.opUid = data.getUserId();
        // The target uid is read from the timestamp field and startLight from roundId, by position
        // rather than by name.
        this.targetUid = data.getTimestamp();
        this.startLight = data.getRoundId();
        this.type = data.getAction();
    }

    @Override
    public String toString() {
        // Unlike the sibling classes, this leaves out the base class marker.
        return "IncrSyncRoomSeatChange{" +
                "type=" + type +
                ", seatId=" + seatId +
                ", opUid=" + opUid +
                ", targetUid=" + targetUid +
                ", startLight=" + startLight +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly; since every field here is a primitive, the copy
        // shares no state with the original.
        return super.clone();
    }
}
