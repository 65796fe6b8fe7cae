/*
 * Decodes a SeatList into room membership changes. Each entry in the seats list becomes a UserInfo
 * in addUsers, and each entry in the guests list becomes one in removeUsers. Both lists are
 * created fresh on every handle, so afterwards they are never null, and they are empty when the
 * source list is null or empty.
 */
package com.lorrenia.quasato.online.smgateway.bean.incrsync;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.framework.chorus.GameProtos.GameEntry;
import com.lorrenia.framework.chorus.SeatProtos.SeatList;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class IncrSyncRoomUsers extends IncrSyncData<SeatList> {

    public List<UserInfo> addUsers;
    public List<UserInfo> removeUsers;

    public IncrSyncRoomUsers(byte[] body) throws InvalidProtocolBufferException {
        super(body);
    }

    @Override
    protected SeatList parseData(byte[] data) throws InvalidProtocolBufferException {
        return SeatList.fromBytes(data);
    }

    @Override
    protected void handleIncrSyncData(SeatList data) throws InvalidProtocolBufferException {
        addUsers = new ArrayList<>();
        List<GameEntry> addUsersRes = data.getSeats();
        // Each entry gets its own UserInfo filled by parseProto; source order is kept, and
        // duplicate entries produce duplicate users.
        if (addUsersRes != null && addUsersRes.size() > 0) {
            UserInfo user;
            for (GameEntry addUserRes : addUsersRes) {
                user = new UserInfo();
                user.parseProto(addUserRes);
                addUsers.add(user);
            }
        }
        removeUsers = new ArrayList<>();
        // Removals come from the guests list; for example, a message with two seats and one guest
        // yields two added users and one removed user.
        List<GameEntry> removeUsersRes = data.getGuests();
        if (removeUsersRes != null && removeUsersRes.size() > 0) {
            UserInfo user;
            for (GameEntry removeUserRes : removeUsersRes) {
                user = new UserInfo();
                user.parseProto(removeUserRes);
                removeUsers.add(user);
            }
        }
    }

    // User list changes are not written to the log.
    @Override
    protected void log2File() {
    }

    @Override
    public String toString() {
        // The label printed is IncrSyncRoomUsersRes rather than the class name.
        return super.toString() + "IncrSyncRoomUsersRes{" +
                "addUsers=" + addUsers +
                ", removeUsers=" + removeUsers +
                '}';
    }
}
