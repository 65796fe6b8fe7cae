/*
 * Decodes an ApplyChorusResponse protobuf payload. It keeps only the return code from the message
 * header, because no other field of this response is read.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class ApplyChorusRes extends SMGatewayResponse<CaptureController.ApplyChorusResponse> {

    public ApplyChorusRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.ApplyChorusResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        // parseFrom throws InvalidProtocolBufferException for malformed bytes, and the
        // constructor's throws clause passes that exception up to the caller.
        return CaptureController.ApplyChorusResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.ApplyChorusResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        // Appends an empty ApplyChorusRes{} tag after the SMGatewayResponse text.
        return super.toString() +
                "ApplyChorusRes{}";
    }
}
