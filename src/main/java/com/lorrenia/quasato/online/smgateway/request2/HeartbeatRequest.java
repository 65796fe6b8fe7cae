/*
 * Supplies the heartbeat payload for the gateway by specializing HeartbeatSender. buildData puts
 * the heartbeat type into a BaseRequest, and puts the token and room member status into a
 * HeartbeatRequest proto. getMessageType gives a fixed message type, and getSendListener hands the
 * inherited sender the registered callback. Token and heartbeat type are fixed at construction;
 * only the member status can change later.
 */
package com.lorrenia.quasato.online.smgateway.request2;

import com.lorrenia.framework.gateway.chorus.ChorusProtos;
import com.lorrenia.framework.gateway.ClientManager;
import com.lorrenia.framework.gateway.heartbeat.HeartbeatSender;
import com.lorrenia.framework.g.socket.SendListener;
import com.lorrenia.quasato.online.smgateway.bean.response.HeartbeatRes;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayResponseCallback;

public class HeartbeatRequest extends HeartbeatSender {

    private GatewayResponseCallback<HeartbeatRes> heartbeatListener;
    private String token;
    private int roomHeartbeatType;
    private int roomMemberStatus;

    public HeartbeatRequest(ClientManager clientManager, String token, int roomHeartbeatType, int roomMemberStatus) {
        super(clientManager);
        this.token = token;
        this.roomHeartbeatType = roomHeartbeatType;
        this.roomMemberStatus = roomMemberStatus;
    }

    /**
     * buildData reads roomMemberStatus on each call, so any payload built after this carries the
     * new value; the inherited clearData() is called once the field is replaced.
     */
    public void updateRoomMemberStatus(int roomMemberStatus) {
        this.roomMemberStatus = roomMemberStatus;
        clearData();
    }

    public void setHeartbeatListener(GatewayResponseCallback<HeartbeatRes> heartbeatListener) {
        this.heartbeatListener = heartbeatListener;
    }

    @Override
    protected int getMessageType() {
        return 33554691;
    }

    @Override
    protected SendListener getSendListener() {
        // This is null until setHeartbeatListener has been called.
        return heartbeatListener;
    }

    @Override
    protected byte[] buildData() {
        ChorusProtos.BaseRequest base = ChorusProtos.BaseRequest.newBuilder()
                .setHeartbeatType(roomHeartbeatType).build();
        ChorusProtos.HeartbeatRequest heartbeatReq = ChorusProtos.HeartbeatRequest.newBuilder()
                .setBaseRequest(base)
                .setToken(token)
                .setRoomMemberStatus(roomMemberStatus)
                .build();
        return heartbeatReq.toByteArray();
    }
}
