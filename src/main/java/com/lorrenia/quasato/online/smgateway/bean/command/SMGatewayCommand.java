/*
 * Base class for gateway commands decoded from protobuf bytes. Its constructor parses the bytes
 * with the subclass's parseData, passes the result to handleCommandData and, in debug builds, logs
 * toString. Because these subclass methods run inside this constructor, any subclass field they
 * set must have no initializer.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.gateway.Gateway;

public abstract class SMGatewayCommand<T extends GeneratedMessageLite> {

    public int roomType;

    public SMGatewayCommand(byte[] data) throws InvalidProtocolBufferException {
        T proto = parseData(data);
        handleCommandData(proto);
        // When parseData returns null, handleCommandData has already been called with that null
        // and only the logging is skipped.
        if (proto != null && AppLogger.isDebug()) {
            AppLogger.log(Gateway.TAG, "parse command proto: " + toString());
        }
    }

    protected abstract T parseData(byte[] data) throws InvalidProtocolBufferException;

    protected abstract void handleCommandData(T commandProtocol) throws InvalidProtocolBufferException;

    @Override
    public String toString() {
        return "SMGatewayCommand{" +
                "roomType=" + roomType +
                '}';
    }

}
