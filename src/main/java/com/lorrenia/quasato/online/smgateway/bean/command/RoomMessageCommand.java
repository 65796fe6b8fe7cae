/*
 * Decodes a room message command. The outer RoomMessage gives the room id and the sender, and its
 * NotifyPayload carries a numeric type that picks which nested message the payload bytes are
 * parsed as. handleCommandData runs from the base constructor and fills the common fields first.
 * One handler for each of types 0 to 5 then fills its own group of public fields. Fields of the
 * other groups keep their defaults of null or zero, and an unknown type leaves only the common
 * fields set.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.gateway.chorus.CommandProtos;
import com.lorrenia.framework.chorus.GameProtos.ChorusMember;
import com.lorrenia.framework.chorus.GameProtos.GameEntry;
import com.lorrenia.framework.chorus.RoomMessages.ChorusInfo;
import com.lorrenia.framework.chorus.RoomMessages.EventBatch;
import com.lorrenia.framework.chorus.RoomMessages.KickNotice;
import com.lorrenia.framework.chorus.RoomMessages.MessageInfo;
import com.lorrenia.framework.chorus.RoomMessages.NotifyPayload;
import com.lorrenia.framework.chorus.RoomMessages.RawPayload;
import com.lorrenia.framework.chorus.RoomMessages.SingingQueueEvent;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.DecoInfo;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoomMessageCommand extends SMGatewayCommand<CommandProtos.RoomMessage> {

    /**
     * Common field.
     */
    public long roomId;
    /**
     * All fields here are set from inside the base constructor, so none may gain an initializer,
     * which would run afterwards and wipe the parsed value.
     */
    public long fromUid;
    public int type;
    public String fromNickName;

    /**
     * Common field of type 2, 4, 5.
     */
    public UserInfo userInfo;

    /**
     * The following fields are set depending on the message type.
     */
    public String chatContent;
    /**
     * Type 0 only: it is an empty list rather than null when the chat names no members.
     */
    public List<UserInfo> mentionedUidList;
    /**
     * Type 0 only: it stays null when the chat message carries no settings.
     */
    public DecoInfo decoInfo;

    /**
     * Type 1 only: a copy of the inner raw bytes, left unparsed here.
     */
    public byte[] data;

    /**
     * Type 2 operation code. The FinishMsg fields below and finishReason are filled only when it
     * equals 3.
     */
    public int notifyType;
    public long singingIdFinishMsg;
    public int singWayFinsihMsg;
    public long singerUidFinishMsg;
    public int roomFinishCreatorGoldMsg;
    public int singerGoldFinishMsg;
    public int starlightFinishMsg;
    public long chorusUidFinishMsg;
    public int chorusRoomCreatorGoldFinishMsg;
    public int chorusSingerGoldFinishMsg;
    public int chorusSingerStarlightFinishMsg;

    public int finishReason;

    /**
     * Type 3 only, set together with text.
     */
    public int roomUserNotifyType;

    /**
     * Type 4 only: tinyType is the packet code, tinyContent its title and sysExtra its content.
     */
    public int tinyType;
    public String tinyContent;
    public String sysExtra;

    /**
     * Type 2 only: each is null unless the event carries a song or a payload respectively.
     */
    public QueueItem queueItem;
    public Singer singer;

    /**
     * Type 5 only: roomNotifyUserList is an empty list rather than null when the batch has no
     * events.
     */
    public int roomNotifyType;
    public List<UserInfo> roomNotifyUserList;

    public String text;

    public RoomMessageCommand(byte[] data) throws InvalidProtocolBufferException {
        super(data);
    }

    @Override
    protected CommandProtos.RoomMessage parseData(byte[] data) throws InvalidProtocolBufferException {
        return CommandProtos.RoomMessage.parseFrom(data);
    }

    @Override
    protected void handleCommandData(CommandProtos.RoomMessage roomMessageProto) throws InvalidProtocolBufferException {

        // roomType is the inherited base-class field and is read from the outer header.
        roomType = roomMessageProto.getHeader().getRoomType();
        roomId = roomMessageProto.getRoomId();
        fromUid = roomMessageProto.getFromUid();
        fromNickName = roomMessageProto.getFromNickName();

        NotifyPayload msg = roomMessageProto.getPayload();
        // type is stored before the switch, so an unrecognised value is still kept even though no
        // handler runs.
        type = msg.getType();
        switch (msg.getType()) {
            case 0:
                handleChatMsg(msg);
                break;
            case 1:
                handlePowerInfoMsg(msg);
                break;
            case 2:
                // userInfo is resolved through the shared cache only for types 2, 4 and 5; for any
                // other type it stays null.
                userInfo = UserInfoCache.getInstance().getOrCreateUser(fromUid, fromNickName);
                handleNotifyMsg(msg);
                break;
            case 3:
                handleRoomUserNotifyMsg(msg);
                break;
            case 4:
                userInfo = UserInfoCache.getInstance().getOrCreateUser(fromUid, fromNickName);
                handleRoomCommonCommand(msg);
                break;
            case 5:
                userInfo = UserInfoCache.getInstance().getOrCreateUser(fromUid, fromNickName);
                handleRoomNotifyCommand(msg);
                break;
            default:
                break;
        }
    }

    private void handleChatMsg(NotifyPayload msg) throws InvalidProtocolBufferException {
        // A parse failure throws out of the constructor, so no command object is produced. The
        // chat text is taken from the message's name field.
        ChorusInfo chatMessage = ChorusInfo.parseFromBytes(msg.getData());
        chatContent = chatMessage.getName();
        mentionedUidList = new ArrayList<>();
        List<ChorusMember> simpleUserInfoList = chatMessage.getMembersList();
        // Each mentioned member is resolved through UserInfoCache by uid and nickname, in list
        // order.
        if (simpleUserInfoList != null && simpleUserInfoList.size() > 0) {
            for (ChorusMember simpleUserInfo : simpleUserInfoList) {
                mentionedUidList.add(UserInfoCache.getInstance()
                        .getOrCreateUser(simpleUserInfo.getUid(),
                                simpleUserInfo.getNickName()));
            }
        }
        if (chatMessage.hasSettings()) {
            decoInfo = new DecoInfo().parseProto(chatMessage.getSettings());
        }
    }

    private void handlePowerInfoMsg(NotifyPayload msg) throws InvalidProtocolBufferException {
        RawPayload powerInfoMessage = RawPayload.parseFromBytes(msg.getData());
        // The array is sized to the inner payload and filled from offset 0, so an empty payload
        // gives a zero-length array, not null.
        data = new byte[powerInfoMessage.getData().size()];
        powerInfoMessage.getData().copyTo(data, 0);
    }

    private void handleNotifyMsg(NotifyPayload msg) throws InvalidProtocolBufferException {
        SingingQueueEvent notifyMessage = SingingQueueEvent.parseFromBytes(msg.getData());
        notifyType = notifyMessage.getOperation();
        switch (notifyType) {
            case 3:
                // Every finish value comes from the event's room stats except finishReason, which
                // is taken from the event's position.
                singingIdFinishMsg = notifyMessage.getRoomStats().getSingingId();
                singWayFinsihMsg = notifyMessage.getRoomStats().getSingWay().getNumber();
                singerUidFinishMsg = notifyMessage.getRoomStats().getSingerUid();
                roomFinishCreatorGoldMsg = notifyMessage.getRoomStats().getRoomFinishCreatorGold();
                singerGoldFinishMsg = notifyMessage.getRoomStats().getSingerGold();
                starlightFinishMsg = notifyMessage.getRoomStats().getStarlight();
                // finishReason is taken from the event's position field, not from the room stats.
                finishReason = notifyMessage.getPosition();
                chorusUidFinishMsg = notifyMessage.getRoomStats().getChorusUid();
                chorusRoomCreatorGoldFinishMsg = notifyMessage.getRoomStats().getChorusRoomCreatorGold();
                chorusSingerGoldFinishMsg = notifyMessage.getRoomStats().getChorusSingerGold();
                chorusSingerStarlightFinishMsg = notifyMessage.getRoomStats().getChorusSingerStarlight();
                break;
        }
        // The song and payload are parsed whatever the operation code, not only when it is 3.
        if (notifyMessage.hasSong()) {
            queueItem = new QueueItem();
            queueItem.parseProto(notifyMessage.getSong());
        }
        if (notifyMessage.hasPayload()) {
            singer = new Singer();
            singer.parseProto(notifyMessage.getPayload());
        }
    }

    private void handleRoomUserNotifyMsg(NotifyPayload msg) throws InvalidProtocolBufferException {
        KickNotice notifyMessage = KickNotice.parseFromBytes(msg.getData());
        // The kick notice gives both the notify type and the text shown with it.
        roomUserNotifyType = notifyMessage.getType();
        text = notifyMessage.getMessage();
    }

    private void handleRoomCommonCommand(NotifyPayload msg) throws InvalidProtocolBufferException {
        MessageInfo tinyPacket = MessageInfo.parseFromBytes(msg.getData());
        tinyType = tinyPacket.getCode();
        tinyContent = tinyPacket.getTitle();
        sysExtra = tinyPacket.getContent();
    }

    private void handleRoomNotifyCommand(NotifyPayload msg) throws InvalidProtocolBufferException {
        EventBatch roomNotify = EventBatch.parseFromBytes(msg.getData());
        roomNotifyType = roomNotify.getType();
        // Unlike the chat mentions, these users are built directly from each proto entry and are
        // not looked up in UserInfoCache.
        roomNotifyUserList = new ArrayList<>();
        List<GameEntry> protoUserList = roomNotify.getEventsList();
        if (protoUserList != null && !protoUserList.isEmpty()) {
            for (GameEntry protoUserInfo : protoUserList) {
                roomNotifyUserList.add(new UserInfo().parseProto(protoUserInfo));
            }
        }
    }

    @Override
    public String toString() {
        // Unlike the other commands, this string does not begin with the base-class text, so
        // roomType is not shown. The byte payload is printed element by element.
        return "RoomMessageCommand{" +
                "roomId=" + roomId +
                ", fromUid=" + fromUid +
                ", type=" + type +
                ", fromNickName='" + fromNickName + '\'' +
                ", chatContent='" + chatContent + '\'' +
                ", mentionedUidList=" + mentionedUidList +
                ", decoInfo=" + decoInfo +
                ", data=" + Arrays.toString(data) +
                ", notifyType=" + notifyType +
                ", singingIdFinishMsg=" + singingIdFinishMsg +
                ", singWayFinsihMsg=" + singWayFinsihMsg +
                ", singerUidFinishMsg=" + singerUidFinishMsg +
                ", roomFinishCreatorGoldMsg=" + roomFinishCreatorGoldMsg +
                ", singerGoldFinishMsg=" + singerGoldFinishMsg +
                ", starlightFinishMsg=" + starlightFinishMsg +
                ", chorusUidFinishMsg=" + chorusUidFinishMsg +
                ", chorusRoomCreatorGoldFinishMsg=" + chorusRoomCreatorGoldFinishMsg +
                ", chorusSingerGoldFinishMsg=" + chorusSingerGoldFinishMsg +
                ", chorusSingerStarlightFinishMsg=" + chorusSingerStarlightFinishMsg +
                ", finishReason=" + finishReason +
                ", roomUserNotifyType=" + roomUserNotifyType +
                ", tinyType=" + tinyType +
                ", tinyContent='" + tinyContent + '\'' +
                ", sysExtra='" + sysExtra + '\'' +
                ", queueItem=" + queueItem +
                ", singer=" + singer +
                ", roomNotifyType=" + roomNotifyType +
                ", roomNotifyUserList=" + roomNotifyUserList +
                ", userInfo=" + userInfo +
                '}';
    }
}
