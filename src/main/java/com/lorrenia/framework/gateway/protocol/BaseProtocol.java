/*
 * Base for gateway frames that share a uid, method id, body length, checksum and body. Each
 * subclass reads its own byte layout in parse, and calculateCheckSum recomputes a checksum over a
 * raw frame whose last four bytes hold the stored checksum.
 */
package com.lorrenia.framework.gateway.protocol;

import com.lorrenia.framework.event.ChecksumUtil;
import com.lorrenia.framework.gateway.config.GatewayConfig;

import java.util.Arrays;

public abstract class BaseProtocol {
    /**
     * Filled by a subclass decode; after a successful decode, length equals messageBody.length.
     */
    public long uid;
    public int methodId;
    public int length;
    public int checkSum;
    public byte[] messageBody;

    /**
     * 解析协议
     *
     * @param sourceByte bytes
     * @return 解析后的协议
     */
    public abstract BaseProtocol parse(byte[] sourceByte);

    /**
     * 计算校验和
     *
     * @param sourceByte source bytes[末尾4字节不参与计算]
     * @return result
     */
    public int calculateCheckSum(byte[] sourceByte) {
        // Drops the trailing 4-byte checksum and hands the rest to ChecksumUtil, e.g. a 24-byte
        // frame has its first 20 bytes hashed; input shorter than 4 bytes gives a negative array
        // size and throws.
        byte[] checkSumData = new byte[sourceByte.length - 4];
        System.arraycopy(sourceByte, 0, checkSumData, 0, checkSumData.length);
        if (GatewayConfig.debug) {
        }

        return (int) ChecksumUtil.compute(checkSumData);
    }

    @Override
    public String toString() {
        // Prints the whole body through Arrays.toString, so large bodies give long strings.
        return "SMGatewayProtocol{" +
                "uid=" + uid +
                ", methodId=" + methodId +
                ", length=" + length +
                ", messageBody=" + Arrays.toString(messageBody) +
                ", checkSum=" + checkSum +
                '}';
    }
}
