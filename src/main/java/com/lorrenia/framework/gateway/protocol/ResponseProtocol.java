/*
 * Decodes the reply frame to a request: 8-byte uid, 4-byte method id, 4-byte sequence, 4-byte
 * return code, 4-byte length, the body and a 4-byte checksum, 28 bytes plus the body in all.
 * decode fills the fields in place and returns this; the class has no encode, and the stored
 * checksum is kept as read, with calculateCheckSum on the same input giving the value to compare.
 */
package com.lorrenia.framework.gateway.protocol;

import com.lorrenia.framework.event.ByteUtils;
import com.lorrenia.framework.event.NumberCodec;

/**
 * RequestProtocol响应协议
 */
public class ResponseProtocol extends BaseProtocol {
    public int sequence;
    /**
     * Read between sequence and length; this class stores it without interpreting it.
     */
    public int retCode;

    @Override
    public BaseProtocol parse(byte[] sourceByte) {
        return decode(sourceByte);
    }

    /**
     * 解析
     * [uid]unsigned longlong + [method_id]unsigned int + [sequence] unsigned int +
     * [ret_code] + [len]unsigned int + [message_bytes] + [checksum]unsigned int
     *
     * @param sourceByte bytes
     * @return this
     */
    public ResponseProtocol decode(byte[] sourceByte) {
        int posOffset = 0;

        byte[] uidByte = new byte[8];//uid
        ByteUtils.copyFrom(sourceByte, posOffset, uidByte);
        posOffset += uidByte.length;
        this.uid = NumberCodec.toLong(uidByte);

        byte[] methodIdByte = new byte[4];//method_id
        ByteUtils.copyFrom(sourceByte, posOffset, methodIdByte);
        posOffset += methodIdByte.length;
        this.methodId = NumberCodec.toInt(methodIdByte);

        byte[] sequenceByte = new byte[4];//sequence
        ByteUtils.copyFrom(sourceByte, posOffset, sequenceByte);
        posOffset += sequenceByte.length;
        this.sequence = NumberCodec.toInt(sequenceByte);

        byte[] retCodeByte = new byte[4];//ret_code
        ByteUtils.copyFrom(sourceByte, posOffset, retCodeByte);
        posOffset += retCodeByte.length;
        this.retCode = NumberCodec.toInt(retCodeByte);

        byte[] lengthByte = new byte[4];//len
        ByteUtils.copyFrom(sourceByte, posOffset, lengthByte);
        posOffset += lengthByte.length;
        this.length = NumberCodec.toInt(lengthByte);
        // Length must fit after the 24-byte prefix, e.g. a 40-byte frame leaves 16, so 12 fits
        // body and checksum exactly and 17 throws.
        if (this.length < 0 || this.length > sourceByte.length - posOffset) {
            throw new IllegalArgumentException("invalid length: " + this.length);
        }

        byte[] messageBodyByte = new byte[this.length];//message_bytes
        ByteUtils.copyFrom(sourceByte, posOffset, messageBodyByte);
        posOffset += messageBodyByte.length;
        this.messageBody = messageBodyByte;

        byte[] checkSumByte = new byte[4];//checksum
        ByteUtils.copyFrom(sourceByte, posOffset, checkSumByte);
        this.checkSum = NumberCodec.toInt(checkSumByte);
        return this;
    }

    @Override
    public String toString() {
        // Appends its own block after the base text, so the output shows the shared fields
        // followed by sequence and retCode.
        return super.toString() +
                "SMGatewayResponseProtocol{" +
                "sequence=" + sequence +
                ", retCode=" + retCode +
                '}';
    }
}
