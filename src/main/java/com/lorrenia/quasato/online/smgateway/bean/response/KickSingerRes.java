/*
 * Decodes a kick-singer response, keeping only the return code from its base response, which is
 * read while the superclass constructor runs. toString adds an empty class section after the base
 * fields, because nothing else is stored.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.chorus.ChorusProtos;

public class KickSingerRes extends SMGatewayResponse<ChorusProtos.KickSingerResponse> {

    public KickSingerRes(byte[] message) throws InvalidProtocolBufferException {
        super(message);
    }

    @Override
    protected ChorusProtos.KickSingerResponse parseData(byte[] message) throws InvalidProtocolBufferException {
        return ChorusProtos.KickSingerResponse.parseFrom(message);
    }

    @Override
    protected void handleResponseData(ChorusProtos.KickSingerResponse data) throws InvalidProtocolBufferException {
        retCode = data.getBaseResponse().getRetCode();
    }

    @Override
    public String toString() {
        return super.toString() + "KickSingerRes{}";
    }
}
