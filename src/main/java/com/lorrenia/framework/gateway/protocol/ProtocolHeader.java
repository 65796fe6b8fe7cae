/*
 * Holds a frame header whose create() sets the fixed magic value, leaving the reserved words at
 * zero and payload null.
 */
package com.lorrenia.framework.gateway.protocol;

public class ProtocolHeader {
    public int magic;
    public int reserved1;
    public int reserved2;
    public byte[] payload;

    public static ProtocolHeader create() {
        ProtocolHeader tmp = new ProtocolHeader();
        tmp.magic = 0x57A73A13;
        return tmp;
    }
}
