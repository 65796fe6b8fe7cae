/*
 * Turns a received ProtocolHeader into an EncodedProtocol: reserved1 selects the parser, the
 * parsed checksum is checked against the payload, and only then is the message body decoded and
 * methodId copied into reserved2. An unsupported type or a checksum mismatch returns null.
 */
package com.lorrenia.framework.gateway.codec;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.gateway.protocol.BaseProtocol;
import com.lorrenia.framework.gateway.protocol.EncodedProtocol;
import com.lorrenia.framework.gateway.protocol.ProtocolHeader;
import com.lorrenia.framework.gateway.protocol.PushProtocol;
import com.lorrenia.framework.gateway.protocol.ResponseProtocol;

/**
 * 数据包解码类
 *
 */
public class PacketDecoder {

    /**
     * 解析数据
     *
     * @param body 数据包体
     * @return 解码后协议，类型不支持或校验失败时为null
     */
    public EncodedProtocol decode(ProtocolHeader body) {
        // 根据数据类型进行解析
        BaseProtocol srcProtocol;
        // Created before the switch so the response case can copy retCode and sequence into it.
        EncodedProtocol dstProtocol = EncodedProtocol.empty();
        dstProtocol.reserved1 = body.reserved1;
        switch (body.reserved1) {
            case 2:
                Gateway.log("Converter receive response");
                srcProtocol = new ResponseProtocol();
                srcProtocol.parse(body.payload);
                // Only responses fill reserved3 and reserved4; a push leaves whatever
                // EncodedProtocol.empty() set.
                dstProtocol.reserved3 = ((ResponseProtocol) srcProtocol).retCode;
                dstProtocol.reserved4 = ((ResponseProtocol) srcProtocol).sequence;

                break;
            case 3:
                Gateway.log("Converter receive command");
                srcProtocol = new PushProtocol();
                srcProtocol.parse(body.payload);

                break;
            default:
                Gateway.log("Protocol Type is not support");
                return null;
        }

        // For example, a computed 57 against a parsed 58 logs both values and returns null without
        // decoding the body.
        int calCheckSum = srcProtocol.calculateCheckSum(body.payload);
        if (calCheckSum != srcProtocol.checkSum) {
            Gateway.log("Converter read checksum error -- calCheckSum: " + calCheckSum + " != srcCheckSum: " + srcProtocol.checkSum);
            return null;
        }

        dstProtocol.decode(srcProtocol.messageBody);
        dstProtocol.reserved2 = srcProtocol.methodId;

        return dstProtocol;
    }

}
