/*
 * Wraps a payload in a 12-byte header of 4-byte encryption code, 4-byte compression code and
 * 4-byte length, followed by the data. Instances come only from empty(), which sets both codes to
 * 0 and an empty body; decode then overwrites the fields in place from bytes and returns this, and
 * encode rebuilds the header-plus-data layout. The four reserved fields are neither read nor
 * written in either direction.
 */
package com.lorrenia.framework.gateway.protocol;

import com.lorrenia.framework.event.ByteUtils;
import com.lorrenia.framework.event.NumberCodec;

/**
 * @title: 编码后的协议
 */
public class EncodedProtocol {

    public int encryption;//加密方式encryption[4]
    public int compression;//压缩算法compression_algorithm[4]
    public int length;//data长度len[4]
    public byte[] data;//可能是加密的,可能是压缩过的,data[len],注意字节序
    public int reserved1;
    public int reserved2;
    public int reserved3;
    public int reserved4;

    private EncodedProtocol() {
    }

    /**
     * length is taken from the empty array so header and data agree at 0; encode() of this
     * instance gives 12 bytes.
     */
    public static EncodedProtocol empty() {
        EncodedProtocol temp = new EncodedProtocol();
        temp.encryption = 0;
        temp.compression = 0;
        temp.data = new byte[0];
        temp.length = temp.data.length;
        return temp;
    }

    public EncodedProtocol decode(byte[] sourceByte) {
        int posOffset = 0;

        byte[] encryptionByte = new byte[4];//encryption
        ByteUtils.copyFrom(sourceByte, posOffset, encryptionByte);
        posOffset += encryptionByte.length;
        this.encryption = NumberCodec.toInt(encryptionByte);

        byte[] compressionByte = new byte[4];//compression
        ByteUtils.copyFrom(sourceByte, posOffset, compressionByte);
        posOffset += compressionByte.length;
        this.compression = NumberCodec.toInt(compressionByte);

        byte[] lengthByte = new byte[4];//lengthByte
        ByteUtils.copyFrom(sourceByte, posOffset, lengthByte);
        posOffset += lengthByte.length;
        this.length = NumberCodec.toInt(lengthByte);
        // Rejects a negative length or one longer than what follows the header; e.g. a 20-byte
        // input leaves 8 bytes, so length 9 throws, 8 is accepted, and any bytes after the data
        // are ignored.
        if (this.length < 0 || this.length > sourceByte.length - posOffset) {
            throw new IllegalArgumentException("invalid length: " + this.length);
        }

        byte[] dataByte = new byte[this.length];//data
        ByteUtils.copyFrom(sourceByte, posOffset, dataByte);
        this.data = dataByte;

        return this;
    }

    /**
     * Writes the stored length field rather than data.length, so whoever replaces data must update
     * length too for decode to read it back; output size is 12 plus data.length.
     */
    public byte[] encode() {
        byte[] encryptionByte = NumberCodec.toBytes(encryption);
        byte[] compressionByte = NumberCodec.toBytes(compression);
        byte[] lengthByte = NumberCodec.toBytes(length);
        byte[] resultBytes = new byte[encryptionByte.length + compressionByte.length + lengthByte.length + data.length];

        int posOffset = 0;
        ByteUtils.copyTo(encryptionByte, resultBytes, posOffset);
        posOffset += encryptionByte.length;

        ByteUtils.copyTo(compressionByte, resultBytes, posOffset);
        posOffset += compressionByte.length;

        ByteUtils.copyTo(lengthByte, resultBytes, posOffset);
        posOffset += lengthByte.length;

        ByteUtils.copyTo(data, resultBytes, posOffset);

        return resultBytes;
    }
}
