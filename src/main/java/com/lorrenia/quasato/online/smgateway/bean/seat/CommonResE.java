/*
 * Decodes a CommonRes payload and keeps only the header's return code. Its body equals those of
 * CommonResA to CommonResD, so toString output is the same text for all five.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

public class CommonResE extends SMGatewayResponse<CaptureController.CommonRes> {

    public CommonResE(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.CommonRes parseData(byte[] payload) throws InvalidProtocolBufferException {
        // parseFrom throws InvalidProtocolBufferException for malformed bytes, and the constructor
        // passes that exception up.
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
