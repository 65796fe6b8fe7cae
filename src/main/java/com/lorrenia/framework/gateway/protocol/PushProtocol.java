/*
 * Decodes a push frame laid out as an 8-byte uid, 4-byte method id, 4-byte body length, the body
 * and a 4-byte checksum, filling the inherited fields in place; parse just delegates to decode.
 */
package com.lorrenia.framework.gateway.protocol;

import com.lorrenia.framework.event.ByteUtils;
import com.lorrenia.framework.event.NumberCodec;

public class PushProtocol extends BaseProtocol {

    @Override
    public BaseProtocol parse(byte[] sourceByte) {
        return decode(sourceByte);
    }

    /**
     * 解析
     * [uid]8 + [method_id]4 + [len]4 + [message_bytes][len] + [checksum]4
     *
     * @param sourceByte bytes
     * @return this
     */
    public PushProtocol decode(byte[] sourceByte) {
        int posOffset = 0;

        byte[] uidByte = new byte[8];//uid
        ByteUtils.copyFrom(sourceByte, posOffset, uidByte);
        posOffset += uidByte.length;
        this.uid = NumberCodec.toLong(uidByte);

        byte[] methodIdByte = new byte[4];
        ByteUtils.copyFrom(sourceByte, posOffset, methodIdByte);
        posOffset += methodIdByte.length;
        this.methodId = NumberCodec.toInt(methodIdByte);

        byte[] lengthByte = new byte[4];
        ByteUtils.copyFrom(sourceByte, posOffset, lengthByte);
        posOffset += lengthByte.length;
        this.length = NumberCodec.toInt(lengthByte);
        // Bounds the body by the bytes left after the 16-byte prefix, e.g. a 30-byte frame leaves
        // 14, so any length above 14 throws.
        if (this.length < 0 || this.length > sourceByte.length - posOffset) {
            throw new IllegalArgumentException("invalid length: " + this.length);
        }

        byte[] messageBodyByte = new byte[this.length];
        ByteUtils.copyFrom(sourceByte, posOffset, messageBodyByte);
        posOffset += messageBodyByte.length;
        this.messageBody = messageBodyByte;

        // The checksum is stored but not checked here; calculateCheckSum on the same input gives
        // the value to compare it with.
        byte[] checkSumByte = new byte[4];
        ByteUtils.copyFrom(sourceByte, posOffset, checkSumByte);
        this.checkSum = NumberCodec.toInt(checkSumByte);
        return this;
    }
}
