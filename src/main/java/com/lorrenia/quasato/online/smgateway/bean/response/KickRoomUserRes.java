/*
 * Decodes a KickRoomUserResponse payload and keeps only the return code from its header. No body
 * field is read.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class KickRoomUserRes extends SMGatewayResponse<CaptureController.KickRoomUserResponse> {

    public KickRoomUserRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.KickRoomUserResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which the
        // constructor declares and hands to its caller.
        return CaptureController.KickRoomUserResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.KickRoomUserResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        return super.toString() +
                "KickRoomUserRes{}";
    }
}
