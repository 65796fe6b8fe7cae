/*
 * Decodes a CommonRes payload and keeps only the return code from its header. CommonResA through
 * CommonResE share this exact body, including the CommonRes{} tag, so their text output cannot be
 * told apart.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

public class CommonResA extends SMGatewayResponse<CaptureController.CommonRes> {

    public CommonResA(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.CommonRes parseData(byte[] payload) throws InvalidProtocolBufferException {
        // parseFrom throws InvalidProtocolBufferException for malformed bytes, and that exception
        // leaves through the constructor.
        return CaptureController.CommonRes.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.CommonRes protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        return super.toString() +
                "CommonRes{}";
    }
}
