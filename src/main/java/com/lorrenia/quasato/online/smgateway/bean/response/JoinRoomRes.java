/*
 * Decodes a JoinRoomResponse payload into the return code, a token string, a starlight count and a
 * room mode. When present, the user info is converted from a GameEntry message into a UserInfo
 * bean.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.smgateway.proto.CaptureController;
import com.lorrenia.framework.chorus.GameProtos;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class JoinRoomRes extends SMGatewayResponse<CaptureController.JoinRoomResponse> {
    public String token;
    public long starlight;
    public int roomMode;
    /**
     * Stays null when the response has no user info message.
     */
    public UserInfo userInfo;

    public JoinRoomRes(byte[] payload) throws InvalidProtocolBufferException {
        super(payload);
    }

    @Override
    protected CaptureController.JoinRoomResponse parseData(byte[] payload) throws InvalidProtocolBufferException {
        return CaptureController.JoinRoomResponse.parseFrom(payload);
    }

    @Override
    protected void handleResponseData(CaptureController.JoinRoomResponse protoData) throws InvalidProtocolBufferException {
        retCode = protoData.getHeader().getRetCode();
        // token, starlight and roomMode are always assigned and fall back to proto defaults when
        // absent.
        token = protoData.getToken();
        starlight = protoData.getStarlight();
        roomMode = protoData.getRoomMode();
        // Without the has-check, getUserInfo would return an empty default GameEntry. That would
        // produce a UserInfo full of defaults instead of leaving userInfo null.
        if (protoData.hasUserInfo()) {
            GameProtos.GameEntry pb = protoData.getUserInfo();
            userInfo = new UserInfo().parseProto(pb);
        }
    }

    @Override
    public String toString() {
        return super.toString() +
                "JoinRoomRes{" +
                "token='" + token + '\'' +
                ", starlight=" + starlight +
                ", roomMode=" + roomMode +
                ", userInfo=" + userInfo +
                '}';
    }
}
