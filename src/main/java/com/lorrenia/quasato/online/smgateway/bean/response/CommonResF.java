/*
 * Decodes a CommonResponseF payload and keeps only the return code from its header, since no body
 * field is read.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;

public class CommonResF extends SMGatewayResponse<CaptureController.CommonResponseF> {

    public CommonResF(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.CommonResponseF parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.CommonResponseF.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.CommonResponseF protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
    }

    @Override
    public String toString() {
        // The tag is CommonRes{} rather than the class name, so text from this class reads the
        // same as text from the seat package's CommonResA to CommonResE.
        return super.toString() +
                "CommonRes{}";
    }
}
