/*
 * Decodes a JoinQueueResponse payload and keeps only the header's return code. toString appends an
 * empty class tag to the base text.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class JoinQueueRes extends SMGatewayResponse<CaptureController.JoinQueueResponse> {

    public JoinQueueRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.JoinQueueResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which escapes
        // through the constructor to the caller.
        return CaptureController.JoinQueueResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.JoinQueueResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        return super.toString() +
                "JoinQueueRes{}";
    }
}
