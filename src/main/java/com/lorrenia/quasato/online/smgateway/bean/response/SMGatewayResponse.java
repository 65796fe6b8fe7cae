/*
 * Base for gateway response wrappers. The constructor parses the raw bytes through the subclass's
 * parseData, passes the result to handleResponseData, then logs it, so a subclass is fully filled
 * when construction ends. These hooks run before subclass field initializers, so fields they set
 * must have none.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.gateway.Gateway;

public abstract class SMGatewayResponse<T extends GeneratedMessageLite> {

    public int retCode;
    public String msg;

    public SMGatewayResponse(byte[] message) throws InvalidProtocolBufferException {
        T data = parseData(message);
        handleResponseData(data);
        // Logging is skipped when parseData returned null, but handleResponseData has already been
        // given that null.
        if (data != null) {
            log2File();
        }
    }

    protected abstract T parseData(byte[] message) throws InvalidProtocolBufferException;

    protected abstract void handleResponseData(T data) throws InvalidProtocolBufferException;

    protected void log2File() {
        if (AppLogger.isDebug()) {
            AppLogger.log(Gateway.TAG, "parse response proto: " + toString());
        }
    }

    @Override
    public String toString() {
        return "SMGatewayResponse{" +
                "retCode=" + retCode +
                ", msg='" + msg + '\'' +
                '}';
    }
}
