/*
 * Decodes a StringPair into a generic room message: the first string is stored as type and the
 * second as content, with no further interpretation.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos.StringPair;

public class IncrSyncRoomCommon extends IncrSyncData<StringPair> {

    public String type;
    public String content;

    public IncrSyncRoomCommon(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    @Override
    protected StringPair parseData(byte[] data) throws InvalidProtocolBufferException {
        return StringPair.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(StringPair data) throws InvalidProtocolBufferException {
        // Both strings are stored as received, and no check is made for empty values.
        this.type = data.getFirst();
        this.content = data.getSecond();
    }

    @Override
    public String toString() {
        // The output is prefixed by the base class marker.
        return super.toString() + "IncrSyncRoomCommon{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
