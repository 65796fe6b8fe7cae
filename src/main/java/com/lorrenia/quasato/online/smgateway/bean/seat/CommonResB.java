/*
 * Decodes a CommonRes payload and keeps only the header's return code. The body is the same as in
 * CommonResA, CommonResC, CommonResD and CommonResE, down to the CommonRes{} tag in toString.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

public class CommonResB extends SMGatewayResponse<CaptureController.CommonRes> {

    public CommonResB(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.CommonRes parseData(byte[] payload) throws InvalidProtocolBufferException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which passes up
        // through the constructor.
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
