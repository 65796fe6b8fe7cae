/*
 * Decodes an incremental-sync gateway command from protobuf bytes and exposes its source tag,
 * version and uuid as public fields. The base-class constructor calls parseData and then
 * handleCommandData, so every field is filled before the constructor returns. The three source
 * checks compare the parsed tag against fixed strings and are false when the tag is null or
 * anything else.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.chorus.CommandProtos;

public class IncrSyncCommand extends SMGatewayCommand<CommandProtos.IncrSync> {

    /**
     * These fields are assigned by handleCommandData while the base constructor runs, so adding an
     * initializer here would run afterwards and overwrite the parsed value.
     */
    public String source;
    public long version;
    public long uuid;

    public IncrSyncCommand(byte[] data) throws InvalidProtocolBufferException {
        super(data);
    }

    public boolean isUserListSource() {
        return TextUtils.equals("user_list_source", source);
    }

    public boolean isNoticeSource() {
        return TextUtils.equals("notice_source", source);
    }

    public boolean isV2IncrCommonSource() {
        return TextUtils.equals("user_channel_source", source);
    }

    @Override
    protected CommandProtos.IncrSync parseData(byte[] data) throws InvalidProtocolBufferException {
        return CommandProtos.IncrSync.parseFrom(data);
    }

    @Override
    protected void handleCommandData(CommandProtos.IncrSync incrSyncProto) throws InvalidProtocolBufferException {
        // roomType is the inherited base-class field and is read from the message header.
        roomType = incrSyncProto.getHeader().getRoomType();
        source = incrSyncProto.getSource();
        version = incrSyncProto.getVersion();
        uuid = incrSyncProto.getUuid();
    }

    @Override
    public String toString() {
        return super.toString() +
                "IncrSyncCommand{" +
                "source='" + source + '\'' +
                ", version=" + version +
                ", uuid=" + uuid +
                '}';
    }
}
