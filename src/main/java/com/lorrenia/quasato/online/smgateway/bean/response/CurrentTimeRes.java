/*
 * Decodes a current-time response from raw protobuf bytes: the base constructor parses them with
 * parseData, and handleResponseData then copies the return code and both time values into public
 * fields.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.chorus.ChorusProtos;

public class CurrentTimeRes extends SMGatewayResponse<ChorusProtos.CurrentTimeResponse> {

    /**
     * These are set inside super(message), so they must stay without initializers, which would run
     * afterwards and overwrite the parsed values.
     */
    public long currentTime;
    public long currentTimeMillis;

    public CurrentTimeRes(byte[] message) throws InvalidProtocolBufferException {
        super(message);
    }

    @Override
    protected ChorusProtos.CurrentTimeResponse parseData(byte[] message) throws InvalidProtocolBufferException {
        return ChorusProtos.CurrentTimeResponse.parseFrom(message);
    }

    @Override
    protected void handleResponseData(ChorusProtos.CurrentTimeResponse data) throws InvalidProtocolBufferException {
        retCode = data.getBaseResponse().getRetCode();
        currentTime = data.getCurrentTime();
        currentTimeMillis = data.getCurrentTimeMillis();
    }
}
