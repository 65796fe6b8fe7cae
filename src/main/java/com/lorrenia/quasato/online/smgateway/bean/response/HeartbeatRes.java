/*
 * Decodes a HeartbeatResponse payload. The only value read is the return code in its header.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class HeartbeatRes extends SMGatewayResponse<CaptureController.HeartbeatResponse> {

    public HeartbeatRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.HeartbeatResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        // parseFrom rejects malformed bytes with InvalidProtocolBufferException, which the
        // constructor declares and passes on.
        return CaptureController.HeartbeatResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.HeartbeatResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        // Ends with an empty HeartbeatRes{} tag after the base class text.
        return super.toString() +
                "HeartbeatRes{" +
                '}';
    }
}
