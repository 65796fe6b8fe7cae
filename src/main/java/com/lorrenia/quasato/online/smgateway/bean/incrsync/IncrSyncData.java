/*
 * Base for incremental-sync payload decoders. The constructor has the subclass parse the raw
 * bytes, passes the result to the subclass to fill its fields, then logs. Subclass fields are set
 * inside this constructor, so an initializer on a subclass field would run afterwards and
 * overwrite the parsed value.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;

public abstract class IncrSyncData<T extends GeneratedMessageLite> {

    public IncrSyncData(byte[] body) throws InvalidProtocolBufferException {
        T data = parseData(body);
        handleIncrSyncData(data);
        // Logging is skipped when parsing yields null, but the handler still receives that null.
        if (data != null) log2File();
    }

    protected abstract T parseData(byte[] data) throws InvalidProtocolBufferException;

    protected abstract void handleIncrSyncData(T data) throws InvalidProtocolBufferException;

    protected void log2File() {
        if (AppLogger.isEnabled()) {
            AppLogger.log("IncrSync", "IncrSyncData: " + this.toString());
        }
    }

    @Override
    public String toString() {
        return "IncrSyncData{}";
    }
}
