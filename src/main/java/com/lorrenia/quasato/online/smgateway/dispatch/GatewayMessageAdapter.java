/*
 * Turns raw long-connection packets into command beans and routes them to hooks that subclasses
 * can override, keeping only those that match the room the subclass reports. onPacketSent picks a
 * handler by packet type, and the handler builds the command bean from the bytes. Room-scoped
 * commands are dropped unless their room type and id equal getRoomType2() and getRoomId(). Each
 * hook only logs by default, and the dispatch methods are final, so a subclass overrides just the
 * hooks it needs. onPacketReceived only parses and logs through the parser, and parse failures are
 * caught per packet and logged rather than thrown to the caller.
 */
package com.lorrenia.quasato.online.smgateway.dispatch;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.g.socket.PacketListener;
import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.command.IncrSyncCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;

/**
 * 网关统一的长链响应适配器
 */
public abstract class GatewayMessageAdapter implements PacketListener {

    private static final String logTag = Gateway.TAG;

    /**
     * Each adapter owns its parser instance; the parser keeps no per-call state, so one instance
     * serves every packet.
     */
    private GatewayResponseParser responseParser = new GatewayResponseParser();

    @Override
    public final void onPacketReceived(byte[] data, int type) {
        try {

            // An unknown type yields null here, so the toString call below throws
            // NullPointerException, which lands in the generic catch and is only printed.
            SMGatewayResponse smGatewayResponse = responseParser.parseResponse(data, type);
            LogUtils2.log(logTag, "SMGatewayMessageAdapter onReceive response msg: " + smGatewayResponse.toString());

        } catch (InvalidProtocolBufferException e) {
            // Malformed protobuf bytes are printed and logged under the gateway tag, while any
            // other exception is only printed to stderr.
            e.printStackTrace();
            LogUtils2.log(logTag, "Gateway proto resolve error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPacketSent(byte[] data, int type) {
        // Each case wraps its handler in its own try, so a bad packet loses only that packet;
        // types not listed reach default and are ignored without any log.
        switch (type) {
            case 50331905: // system command
                try {
                    handleSystemCommand(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    LogUtils2.log(logTag, "Gateway proto resolve error: " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33554697: // room message
                try {
                    handleRoomMessage(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    LogUtils2.log(logTag, "Gateway proto resolve error: " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 33554946: // incremental sync
                try {
                    handleIncrSync(data);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    LogUtils2.log(logTag, "Gateway proto resolve error: " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * System commands are not filtered by room and go straight to onSystemCommand once the bytes
     * decode.
     */
    private void handleSystemCommand(byte[] data) throws InvalidProtocolBufferException {
        SystemCommand systemCommand = new SystemCommand(data);
        onSystemCommand(systemCommand);
    }


    private void handleRoomMessage(byte[] data) throws InvalidProtocolBufferException {
        RoomMessageCommand roomMessageCommand = new RoomMessageCommand(data);
        // Both fields must equal the current room; e.g. a message for room 42 while getRoomId()
        // returns 41 is logged to both loggers and dropped before any hook runs.
        if (getRoomType2() != roomMessageCommand.roomType || getRoomId() != roomMessageCommand.roomId) {
            LogUtils2.log(Gateway.TAG, "room message is not match cur roomType/roomId");
            AppLogger.log(Gateway.TAG, "room message is not match cur roomType/roomId");
            return;
        }
        // The sub-type picks exactly one hook, and values outside 0 to 5 are ignored silently.
        switch (roomMessageCommand.type) {
            case 0:
                onRoomChatCommand(roomMessageCommand);
                break;
            case 1:
                onRoomPowerInfoCommand(roomMessageCommand);
                break;
            case 2:
                onKtvNotifyCommand(roomMessageCommand);
                break;
            case 3:
                onRoomUserNotifyCommand(roomMessageCommand);
                break;
            case 4:
                onRoomCommonCommand(roomMessageCommand);
                break;
            case 5:
                onRoomNotifyCommand(roomMessageCommand);
                break;
            default:
                break;
        }
    }

    private void handleIncrSync(byte[] data) throws InvalidProtocolBufferException {
        IncrSyncCommand incrSyncCommand = new IncrSyncCommand(data);
        // The sync command's uuid field, not a roomId field, is the value compared with
        // getRoomId().
        if (getRoomType2() != incrSyncCommand.roomType || getRoomId() != incrSyncCommand.uuid) {
            LogUtils2.log(Gateway.TAG, "incrsync command is not match cur roomType/roomId");
            AppLogger.log(Gateway.TAG, "incrsync command is not match cur roomType/roomId");
            return;
        }
        // Sources are tested in this order, so a command matching more than one reaches only the
        // first matching hook, and one matching none is dropped without a log.
        if (incrSyncCommand.isV2IncrCommonSource()) {
            onV2IncrSyncCommand(incrSyncCommand);
        } else if (incrSyncCommand.isUserListSource()) {
            onIncrSyncUserListCommand(incrSyncCommand);
        } else if (incrSyncCommand.isNoticeSource()) {
            onIncrSyncNoticeCommand(incrSyncCommand);
        }
    }



    /**
     * The default hooks below only log the bean; an override replaces that log and need not call
     * super.
     */
    protected void onSystemCommand(SystemCommand systemCommand) {
        LogUtils2.log(logTag, "onSystemCommand: " + systemCommand.toString());
    }

    protected void onRoomChatCommand(RoomMessageCommand roomMessageCommand) {
        LogUtils2.log(logTag, "onRoomChatCommand: " + roomMessageCommand.toString());
    }

    protected void onRoomPowerInfoCommand(RoomMessageCommand roomMessageCommand) {
        LogUtils2.log(logTag, "onRoomPowerInfoCommand: " + roomMessageCommand.toString());
    }

    protected void onKtvNotifyCommand(RoomMessageCommand roomMessageCommand) {
        LogUtils2.log(logTag, "onKtvNotifyCommand: " + roomMessageCommand.toString());
    }

    protected void onRoomUserNotifyCommand(RoomMessageCommand roomMessageCommand) {
        LogUtils2.log(logTag, "onRoomUserNotifyCommand: " + roomMessageCommand.toString());
    }

    protected void onRoomCommonCommand(RoomMessageCommand roomMessageCommand) {
        LogUtils2.log(logTag, "onRoomCommonCommand: " + roomMessageCommand.toString());
    }

    protected void onRoomNotifyCommand(RoomMessageCommand roomMessageCommand) {
        LogUtils2.log(logTag, "onRoomNotifyCommand: " + roomMessageCommand.toString());
    }

    protected void onIncrSyncUserListCommand(IncrSyncCommand incrSyncCommand) {
        LogUtils2.log(logTag, "onIncrSyncUserListCommand: " + incrSyncCommand.toString());
    }

    protected void onIncrSyncNoticeCommand(IncrSyncCommand incrSyncCommand) {
        LogUtils2.log(logTag, "onIncrSyncNoticeCommand: " + incrSyncCommand.toString());
    }

    protected void onV2IncrSyncCommand(IncrSyncCommand incrSyncCommand) {
        LogUtils2.log(logTag, "onV2IncrSyncCommand: " + incrSyncCommand.toString());
    }

    /**
     * Read on every room message and incremental sync, so it must return the room currently joined
     * at the moment a packet arrives.
     */
    protected abstract long getRoomId();

    protected abstract int getRoomType2();

}
