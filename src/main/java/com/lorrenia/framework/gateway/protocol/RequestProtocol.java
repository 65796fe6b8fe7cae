/*
 * Encodes and decodes a request frame: 8-byte uid, 4-byte method id, 4-byte sequence, 4-byte
 * length, the body, then a 4-byte checksum, so a frame is 24 bytes plus the body. decode fills the
 * fields in place and returns this; encode writes them back in the same order, using the stored
 * length and checkSum as they are. computeCheckSum builds the same bytes as encode minus the
 * trailing checksum, so its result equals calculateCheckSum applied to encode()'s output.
 */
package com.lorrenia.framework.gateway.protocol;

import com.lorrenia.framework.event.ByteUtils;
import com.lorrenia.framework.event.ChecksumUtil;
import com.lorrenia.framework.event.NumberCodec;

/**
 * @title: Gateway协议
 */
public class RequestProtocol extends BaseProtocol {
    /**
     * Sits between the method id and length on the wire; push frames have no such field.
     */
    public int sequence;

    @Override
    public BaseProtocol parse(byte[] sourceByte) {
        return decode(sourceByte);
    }

    /**
     * 解析
     * [uid]unsigned longlong + [method_id]unsigned int +
     * [sequence]unsigned + [len]unsigned int + [message_bytes] + [checksum]unsigned int
     *
     * @param sourceByte bytes
     * @return this
     */
    public RequestProtocol decode(byte[] sourceByte) {
        int posOffset = 0;

        byte[] uidByte = new byte[8];//uid
        ByteUtils.copyFrom(sourceByte, posOffset, uidByte);
        posOffset += uidByte.length;
        this.uid = NumberCodec.toLong(uidByte);

        byte[] methodIdByte = new byte[4];//method_id
        ByteUtils.copyFrom(sourceByte, posOffset, methodIdByte);
        posOffset += methodIdByte.length;
        this.methodId = NumberCodec.toInt(methodIdByte);

        byte[] sequencesByte = new byte[4];//sequence
        ByteUtils.copyFrom(sourceByte, posOffset, sequencesByte);
        posOffset += sequencesByte.length;
        this.sequence = NumberCodec.toInt(sequencesByte);

        byte[] lengthByte = new byte[4];//len
        ByteUtils.copyFrom(sourceByte, posOffset, lengthByte);
        posOffset += lengthByte.length;
        this.length = NumberCodec.toInt(lengthByte);
        // Length must fit in what follows the 20-byte prefix, e.g. a 30-byte frame leaves 10
        // bytes, so length 6 fits body plus checksum exactly and length 11 throws.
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

    /**
     * 编码
     *
     * @return byte[]
     */
    public byte[] encode() {

        // Needs a non-null messageBody; checkSum goes out as stored, so set it from
        // computeCheckSum() after the last change to any other field, and keep length equal to
        // messageBody.length or decode of the output will split it differently.
        byte[] uidByte = NumberCodec.toBytes(uid);//uid
        byte[] methodIdByte = NumberCodec.toBytes(methodId);//method_id
        byte[] seqByte = NumberCodec.toBytes(sequence);//seq
        byte[] lenByte = NumberCodec.toBytes(length);//len
        byte[] checkSumByte = NumberCodec.toBytes(checkSum);//checkSum

        // Size is 24 plus the body, e.g. a 10-byte body gives 34 bytes.
        byte[] resultBytes = new byte[
                uidByte.length
                        + methodIdByte.length
                        + seqByte.length
                        + lenByte.length
                        + messageBody.length
                        + checkSumByte.length];

        int posOffset = 0;
        ByteUtils.copyTo(uidByte, resultBytes, posOffset);
        posOffset += uidByte.length;

        ByteUtils.copyTo(methodIdByte, resultBytes, posOffset);
        posOffset += methodIdByte.length;

        ByteUtils.copyTo(seqByte, resultBytes, posOffset);
        posOffset += seqByte.length;

        ByteUtils.copyTo(lenByte, resultBytes, posOffset);
        posOffset += lenByte.length;

        ByteUtils.copyTo(messageBody, resultBytes, posOffset);
        posOffset += messageBody.length;

        ByteUtils.copyTo(checkSumByte, resultBytes, posOffset);
        return resultBytes;
    }

    /**
     * 计算校验和
     *
     * @return CheckSum
     */
    public int computeCheckSum() {
        // Assembles the same 20 header bytes and body as encode, in the same order, leaving out
        // only the 4 checksum bytes that calculateCheckSum strips from a full frame.
        byte[] uidByte = NumberCodec.toBytes(uid);//uid
        byte[] methodIdByte = NumberCodec.toBytes(methodId);//method_id
        byte[] seqByte = NumberCodec.toBytes(sequence);//seq
        byte[] lenByte = NumberCodec.toBytes(length);//len

        byte[] resultBytes = new byte[
                uidByte.length
                        + methodIdByte.length
                        + seqByte.length
                        + lenByte.length
                        + messageBody.length];

        int posOffset = 0;
        ByteUtils.copyTo(uidByte, resultBytes, posOffset);
        posOffset += uidByte.length;

        ByteUtils.copyTo(methodIdByte, resultBytes, posOffset);
        posOffset += methodIdByte.length;

        ByteUtils.copyTo(seqByte, resultBytes, posOffset);
        posOffset += seqByte.length;

        ByteUtils.copyTo(lenByte, resultBytes, posOffset);
        posOffset += lenByte.length;

        ByteUtils.copyTo(messageBody, resultBytes, posOffset);

        // The int cast fits the result into the 4-byte checksum field that encode writes.
        return (int) ChecksumUtil.compute(resultBytes);
    }

    @Override
    public String toString() {
        // Appends its own block after the base text, so the output shows the shared fields
        // followed by sequence.
        return super.toString() +
                "SMGatewayRequestProtocol{" +
                "sequence=" + sequence +
                '}';
    }
}
