package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos.SeatOperation;

/**
 * Room mode change decoded from a SeatOperation payload. roomMode is the operation's type value.
 */
public class IncrSyncRoomModeChange extends IncrSyncData<SeatOperation> {

    public int roomMode;

    public IncrSyncRoomModeChange(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    @Override
    protected SeatOperation parseData(byte[] data) throws InvalidProtocolBufferException {
        return SeatOperation.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(SeatOperation data) throws InvalidProtocolBufferException {
        roomMode = data.getType();
    }

    @Override
    public String toString() {
        return super.toString() +"IncrSyncRoomModeChange{" +
                "roomMode=" + roomMode +
                '}';
    }
}
