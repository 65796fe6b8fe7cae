/*
 * Decodes a CommonRes payload and keeps only the header's return code. It matches CommonResA,
 * CommonResB, CommonResC and CommonResE line for line, including the CommonRes{} tag.
 */
package com.lorrenia.quasato.online.smgateway.bean.seat;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

public class CommonResD extends SMGatewayResponse<CaptureController.CommonRes> {

    public CommonResD(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.CommonRes parseData(byte[] payload) throws InvalidProtocolBufferException {
        // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which reaches the
        // caller through the constructor.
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
