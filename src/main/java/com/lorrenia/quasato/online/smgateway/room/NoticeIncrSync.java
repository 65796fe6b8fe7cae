/*
 * Turns versioned room notices into listener calls. parsePacketData maps each packet type string
 * to the matching IncrSyncData class built from the packet bytes. dispatchPacket uses the same
 * string to cast the object back and pass it to the matching NoticeListener method, so both
 * switches must list the same types or the cast fails. Unmapped types, including init and empty,
 * parse to null and only move versions.
 */
package com.lorrenia.quasato.online.smgateway.room;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncData;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomCommon;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomModeChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;

public class NoticeIncrSync extends VersionedIncrSync {

    /**
     * May be null: every handler checks it, so notices that arrive before setListener or after
     * clearListener are dropped.
     */
    private NoticeListener listener;

    public NoticeIncrSync(long roomId, boolean isLive) {
        super(roomId, isLive);
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    protected String getSourceName() {
        return "notice_source";
    }

    @Override
    protected IncrSyncData parsePacketData(String type, byte[] data) throws InvalidProtocolBufferException {
        IncrSyncData incrData = null;
        switch (type) {
            case "send_gift":
                incrData = new IncrSyncRoomGift(data);
                break;
            case "barrage":
                incrData = new IncrSyncRoomBarrage(data);
                break;
            case "common_msg":
                incrData = new IncrSyncRoomCommon(data);
                break;
            case "room_mode_change":
                incrData = new IncrSyncRoomModeChange(data);
                break;
            case "room_seat_change":
                incrData = new IncrSyncRoomSeatChange(data);
                break;
            case "send_prop":
                incrData = new IncrSyncRoomProp(data);
        }
        return incrData;
    }

    @Override
    protected final void dispatchPacket(String type, IncrSyncData packetData) {
        switch (type) {
            case "send_gift":
                handleGift((IncrSyncRoomGift) packetData);
                break;
            case "barrage":
                handleBarrage((IncrSyncRoomBarrage) packetData);
                break;
            case "common_msg":
                handleCommonMsg((IncrSyncRoomCommon) packetData);
                break;
            case "room_mode_change":
                handleRoomModeChange((IncrSyncRoomModeChange) packetData);
                break;
            case "room_seat_change":
                handleRoomSeatChange((IncrSyncRoomSeatChange) packetData);
                break;
            case "send_prop":
                handleRoomProp((IncrSyncRoomProp) packetData);
            default:
                break;
        }
    }

    @Override
    protected void onSyncComplete() {

    }

    private void handleGift(IncrSyncRoomGift data) {
        // A gift whose playGift is null is only logged and never reaches the listener, even when
        // one is set.
        if (data.playGift != null) {
            if (listener != null) {
                listener.onGift(data);
            }
        } else {
            LogUtils2.log("receive gift local not found");
        }
    }

    private void handleRoomProp(IncrSyncRoomProp incrSyncRoomProp) {
        if (listener != null) {
            listener.onRoomProp(incrSyncRoomProp);
        }
    }

    private void handleBarrage(IncrSyncRoomBarrage data) {
        if (listener != null) {
            listener.onBarrage(data);
        }
    }

    private void handleCommonMsg(IncrSyncRoomCommon data) {
        if (listener != null) {
            // The listener gets the message's type and content strings, not the IncrSyncRoomCommon
            // object.
            listener.onCommonMessage(data.type, data.content);
        }
    }

    private void handleRoomModeChange(IncrSyncRoomModeChange data) {
        if (listener != null) {
            listener.onRoomModeChange(data);
        }
    }

    private void handleRoomSeatChange(IncrSyncRoomSeatChange data) {
        if (listener != null) {
            listener.onRoomSeatChange(data);
        }
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback is made from inside sync response handling, once per dispatched packet and in
     * packet order.
     */
    public interface NoticeListener {

        void onBarrage(IncrSyncRoomBarrage barrage);

        void onGift(IncrSyncRoomGift gift);

        void onRoomModeChange(IncrSyncRoomModeChange roomModeChange);

        void onRoomSeatChange(IncrSyncRoomSeatChange roomSeatChange);

        void onCommonMessage(String type, String content);

        void onRoomProp(IncrSyncRoomProp propMsg);
    }
}
