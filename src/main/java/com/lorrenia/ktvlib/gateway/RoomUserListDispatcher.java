/*
 * Forwards user-list events for one room to an ItemListener as codes 700100 to 700106, with the
 * user list as payload. The constructor creates a UserListSource for the room id and registers
 * this dispatcher; startSync begins at version 0 and startSyncFrom at a given version. Synced
 * lists are also stored in the party info, and extras changes are forwarded only when they include
 * the current user.
 */
package com.lorrenia.ktvlib.gateway;

import com.lorrenia.ktvlib.callback.ItemListener;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.room.UserListSource;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

/**
 * 包房 userList 消息分发
 */
public final class RoomUserListDispatcher implements UserListSource.UserListListener {
    private UserListSource userGateway;
    private ItemListener messageListener;

    public RoomUserListDispatcher(long roomId, ItemListener gateWayMessage) {
        this.messageListener = gateWayMessage;
        this.userGateway = new UserListSource((roomId), false);
        if (userGateway != null) {
            userGateway.setListener(this);
        }

    }

    public final void startSync() {
        if (userGateway != null) {
            userGateway.onServerSync(0L);
        }
    }


    public final void startSyncFrom(long maxVersion) {
        if (userGateway != null) {
            userGateway.onServerSync(maxVersion);
        }
    }

    /**
     * Calls requestSync on the source and does not remove the listener, so this dispatcher stays
     * registered.
     */
    public final void stopSync() {
        if (userGateway != null) {
            userGateway.requestSync();
        }
    }


    /**
     * 初始化成功
     */
    @Override
    public void onInitialized() {
        if (messageListener != null) {
            // Carries no payload; the listener receives null with code 700100.
            messageListener.onItemChanged(700100, null);
        }
    }

    /**
     * 房间新用户
     */
    @Override
    public void onUsersAdded(List<UserInfo> userList) {
        // Added, removed, role-changed and kicked users map to 700101 through 700104, and each
        // passes the list as received.
        if (messageListener != null) {
            messageListener.onItemChanged(700101, userList);
        }
    }

    /**
     * 房间用户退出
     */
    @Override
    public void onUsersRemoved(List<UserInfo> userList) {
        if (messageListener != null) {
            messageListener.onItemChanged(700102, userList);
        }
    }

    /**
     * 房间用户角色变更
     */
    @Override
    public void onRolesChanged(List<UserInfo> userList) {
        if (messageListener != null) {
            messageListener.onItemChanged(700103, userList);
        }
    }

    /**
     * 房间用户被踢
     */
    @Override
    public void onUsersKicked(List<UserInfo> userList) {
        if (messageListener != null) {
            messageListener.onItemChanged(700104, userList);
        }
    }

    /**
     * 房间用户信息变更，比如vip 等；只在包含当前用户时分发
     */
    @Override
    public void onExtrasChanged(List<UserInfo> userList) {
        // Compares each uid, as a string, with the current user; on the first match the whole list
        // goes out once as 700105 and the scan stops. A null list, an empty list or one without
        // the current user sends nothing.
        if (userList != null) {
            for (UserInfo user : userList) {
                if (UserManager.INSTANCE.isCurrentUser(String.valueOf(user.uid))) {
                    if (messageListener != null) {
                        messageListener.onItemChanged(700105, userList);
                    }
                    break;
                }
            }
        }
    }

    /**
     * 用户列表同步增量
     */
    @Override
    public void onUsersSynced(List<UserInfo> userList) {
        // The shared party info is updated before the listener hears 700106, so a listener that
        // reads it sees the new list.
        PartyManager.INSTANCE.getPartyInfo().setUsers(userList);
        if (messageListener != null) {
            messageListener.onItemChanged(700106, userList);
        }
    }
}
