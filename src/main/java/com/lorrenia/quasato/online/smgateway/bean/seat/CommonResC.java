/*
 * Decodes a CommonRes payload and keeps only the header's return code. CommonResA to CommonResE in
 * this package have identical bodies, so text output does not show which of them produced it.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

public class CommonResC extends SMGatewayResponse<CaptureController.CommonRes> {

    public CommonResC(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.CommonRes parseData(byte[] payload) throws InvalidProtocolBufferException {
        // parseFrom throws InvalidProtocolBufferException for malformed bytes, and the constructor
        // declares and passes it on.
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
