/*
 * Decodes a KickQueueResponse payload and keeps only its header's return code. No body field is
 * read.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class KickQueueRes extends SMGatewayResponse<CaptureController.KickQueueResponse> {

    public KickQueueRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.KickQueueResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        // parseFrom throws InvalidProtocolBufferException for malformed bytes, and the constructor
        // passes it on unchanged.
        return CaptureController.KickQueueResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.KickQueueResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        return super.toString() +
                "KickQueueRes{}";
    }
}
