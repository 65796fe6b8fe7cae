/*
 * Wraps an outgoing EncodedProtocol in a RequestProtocol stamped with this encoder's uid and fills
 * in its length and checksum. The encoded request then goes into a ProtocolHeader with reserved1
 * set to 1 and reserved2 set to the payload's byte count.
 */
package com.lorrenia.framework.gateway.codec;

import com.lorrenia.framework.gateway.protocol.EncodedProtocol;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.gateway.protocol.RequestProtocol;

/**
 * 数据包编码类
 *
 */
public class PacketEncoder {
    private long uid;

    public PacketEncoder(long uid) {
        this.uid = uid;
    }

    public ProtocolHeader encode(EncodedProtocol src) {

        RequestProtocol request = new RequestProtocol();
        request.methodId = src.reserved2;
        request.sequence = src.reserved4;

        request.messageBody = src.encode();
        request.length = request.messageBody.length;
        request.uid = uid;

        // Computed only after every other request field is set.
        request.checkSum = request.computeCheckSum();

        ProtocolHeader body = ProtocolHeader.create();
        body.reserved1 = 1;
        body.payload = request.encode();
        body.reserved2 = body.payload.length;

        return body;
    }
}
