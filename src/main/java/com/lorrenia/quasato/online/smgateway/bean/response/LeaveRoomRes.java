/*
 * Decodes a leave-room response into the return code carried in its base response, which is filled
 * in during the superclass constructor. toString appends an empty section, since no other field is
 * kept.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.chorus.ChorusProtos;

public class LeaveRoomRes extends SMGatewayResponse<ChorusProtos.LeaveRoomResponse> {

    public LeaveRoomRes(byte[] message) throws InvalidProtocolBufferException {
        super(message);
    }

    @Override
    protected ChorusProtos.LeaveRoomResponse parseData(byte[] message) throws InvalidProtocolBufferException {
        return ChorusProtos.LeaveRoomResponse.parseFrom(message);
    }

    @Override
    protected void handleResponseData(ChorusProtos.LeaveRoomResponse data) throws InvalidProtocolBufferException {
        retCode = data.getBaseResponse().getRetCode();
    }

    @Override
    public String toString() {
        return super.toString() + "LeaveRoomRes{}";
    }
}
