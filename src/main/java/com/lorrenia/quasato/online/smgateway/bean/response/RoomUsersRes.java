/*
 * Decodes a room-users response into a count, a refresh time, a starlight value and a list of
 * UserInfo built from the proto's GameEntry items. Parsing and field filling happen inside the
 * base constructor. Debug logging is overridden to write a short summary under its own tag instead
 * of the full toString.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.log.AppLogger;
import com.lorrenia.framework.gateway.chorus.ChorusProtos;
import com.lorrenia.framework.chorus.GameProtos;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomUsersRes extends SMGatewayResponse<ChorusProtos.RoomUsersResponse> {

    /**
     * All four fields are assigned during super(message) and have no initializers, since
     * initializers would reset them once the base constructor returns.
     */
    public long count;
    public long reflushTime;
    public List<UserInfo> userList;
    public long starlight;

    public RoomUsersRes(byte[] message) throws InvalidProtocolBufferException {
        super(message);
    }

    @Override
    protected ChorusProtos.RoomUsersResponse parseData(byte[] message) throws InvalidProtocolBufferException {
        return ChorusProtos.RoomUsersResponse.parseFrom(message);
    }

    @Override
    protected void handleResponseData(ChorusProtos.RoomUsersResponse data) throws InvalidProtocolBufferException {
        retCode = data.getBaseResponse().getRetCode();
        count = data.getCount();
        reflushTime = data.getReflushTime();
        starlight = data.getStarlight();

        // A fresh list is made on each parse, so it is empty rather than null when no users
        // arrive; each GameEntry is converted by UserInfo.parseProto in proto order.
        userList = new ArrayList<>();
        List<GameProtos.GameEntry> userListProto = data.getUserList();
        if (userListProto != null && userListProto.size() > 0) {
            for (GameProtos.GameEntry userInfoProto : userListProto) {
                UserInfo user = new UserInfo().parseProto(userInfoProto);
                userList.add(user);
            }
        }
    }

    @Override
    protected void log2File() {
        // userList and msg are left out of this summary, so a long user list never reaches the
        // log; toString still prints both.
        if (AppLogger.isDebug()) {
            String log = "SMGatewayResponse{retCode=" + retCode + "}RoomUsersRes{count=" + count + ", reflushTime="
                    + reflushTime + ", starlight=" + starlight + "}";
            AppLogger.log("RoomUsersPolling", "parse response proto: " + log);
        }
    }

    @Override
    public String toString() {
        return super.toString() + "RoomUsersRes{" +
                "count=" + count +
                ", reflushTime=" + reflushTime +
                ", userList=" + userList +
                ", starlight=" + starlight +
                '}';
    }
}
