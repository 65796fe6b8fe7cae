/*
 * Wraps one received DataPacket. Its id becomes the version, its label becomes the type, and its
 * payload bytes are copied into a new array that a type-specific IncrSyncData subclass can then
 * decode.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.SeatProtos.DataPacket;
import com.lorrenia.log.AppLogger;

import java.util.Arrays;

public class IncrSyncPacket {

    public long version;
    public String type;
    public byte[] data;

    public IncrSyncPacket(DataPacket receiveData) throws InvalidProtocolBufferException {
        version = receiveData.getId();
        type = receiveData.getLabel();
        // Sizing the array to the payload and copying from offset 0 gives this packet its own
        // byte[], separate from the protobuf ByteString.
        data = new byte[receiveData.getPayload().size()];
        receiveData.getPayload().copyTo(data, 0);
        AppLogger.logFormat("IncrSync","IncrSyncPacket: version[%d], type[%s]", version, type);
    }

    @Override
    public String toString() {
        // Prints every payload byte, so the output grows with the payload size.
        return "IncrSyncPacket{" +
                "version=" + version +
                ", type='" + type + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
