/*
 * Decodes a system gateway message into its type code and user id, using the base-class
 * constructor sequence of parseData followed by handleCommandData.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.chorus.CommandProtos;

public class SystemCommand extends SMGatewayCommand<CommandProtos.SystemMessage> {

    /**
     * These are assigned during the base constructor, so they must stay without initializers.
     */
    public int type;
    public long uid;

    public SystemCommand(byte[] data) throws InvalidProtocolBufferException {
        super(data);
    }

    @Override
    protected CommandProtos.SystemMessage parseData(byte[] data) throws InvalidProtocolBufferException {
        return CommandProtos.SystemMessage.parseFrom(data);
    }

    @Override
    protected void handleCommandData(CommandProtos.SystemMessage systemMessageProto) throws InvalidProtocolBufferException {
        // roomType is never set here, so it keeps its default of 0 and prints as 0 in toString.
        type = systemMessageProto.getType();
        uid = systemMessageProto.getUid();
    }

    @Override
    public String toString() {
        return super.toString() +
                "SystemCommand{" +
                "type=" + type +
                ", uid=" + uid +
                '}';
    }
}
