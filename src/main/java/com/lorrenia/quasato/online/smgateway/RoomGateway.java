/*
 * Receives room commands through the GatewayMessageAdapter hooks and forwards them to one
 * RoomSyncCallback. The room mode picks how the user list is kept: in mode 0 a UserListSource
 * follows server version numbers, and in mode 1 a UserListPoller fetches the whole list at
 * intervals. Both modes use a NoticeIncrSync for gifts, barrages, props and custom messages.
 * Callers set the room id, mode and callback before start, because start builds the syncers from
 * the current room id. A server mode-change notice can move a running room from mode 0 to mode 1.
 */
package com.lorrenia.quasato.online.smgateway;

import android.os.SystemClock;

import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.command.IncrSyncCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomBarrage;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomGift;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomModeChange;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomProp;
import com.lorrenia.quasato.online.smgateway.bean.incrsync.IncrSyncRoomSeatChange;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayMessageAdapter;
import com.lorrenia.quasato.online.smgateway.room.NoticeIncrSync;
import com.lorrenia.quasato.online.smgateway.room.RoomIncrSyncerV2;
import com.lorrenia.quasato.online.smgateway.room.UserListSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomGateway extends GatewayMessageAdapter {

    /**
     * roomType == 1 is the boolean handed to every syncer; UserListPoller also uses it, choosing
     * LiveMessageSender for 0.
     */
    private int roomType;
    private long roomId;
    // 房间模式
    private int roomMode;
    /**
     * initSent and initStartTime make sure the user_incrsync_init event is logged at most once per
     * startUserListSync.
     */
    private boolean initSent;
    private long initStartTime;
    private NoticeIncrSync messageSync;
    private UserListSource userListSync;

    /**
     * Created on the first V2 sync command and then reused for every later version.
     */
    private RoomIncrSyncerV2 roomStateSync;

    private UserListPoller userListPoller;

    /**
     * May be null; every forwarding step checks it, so events that arrive before setSyncCallback
     * are dropped.
     */
    private RoomSyncCallback syncCallback;

    private long broadcasterId;
    /**
     * Passed as the source argument of every event logged by logEvent.
     */
    private String source;

    public RoomGateway(int roomType) {
        this.roomType = roomType;
    }

    @Override
    protected int getRoomType2() {
        return roomType;
    }

    @Override
    protected long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomMode(int mode) {
        roomMode = mode;
    }

    /**
     * Any mode other than 0 or 1 starts nothing, so getUserList then returns null.
     */
    public void start() {
        if (roomMode == 0) {
            startUserListSync();
            startMessageSync();
        } else if (roomMode == 1) {
            startUserListPolling();
            startMessageSync();
        }
    }

    /**
     * Clears the notice listener so later notices reach no callback; in mode 0 it calls
     * requestSync on the source, and in mode 1 it stops the poller, which also empties the
     * poller's lists.
     */
    public void stop() {
        if (messageSync != null) {
            messageSync.clearListener();
        }
        if (roomMode == 0) {
            if (userListSync != null) {
                userListSync.requestSync();
            }
        } else if (roomMode == 1) {
            if (userListPoller != null) {
                userListPoller.stopPolling();
            }
        }
    }

    private void startUserListPolling() {
        userListPoller = new UserListPoller(roomType);
        // Each poll result is forwarded as a full list with the server's total count, followed by
        // the starlight value.
        userListPoller.setPollingCallback((userList, totalCount, starlight) -> {
            if (syncCallback != null) {
                syncCallback.onUserListWithCount(userList, totalCount);
                syncCallback.onStarlightChanged(starlight);
            }
        });
        userListPoller.startPolling();
    }

    /**
     * Maps source events to the callback: added to onUsersUpdated, role changes to onUsersChanged,
     * extras to onUserList, and synced to onUserListWithCount, where the count is the list size.
     * Initialized, removed and kicked events are ignored.
     */
    private void startUserListSync() {
        userListSync = new UserListSource(getRoomId(), roomType == 1);
        userListSync.setListener(new UserListSource.UserListListener() {
            @Override
            public void onInitialized() {
            }

            @Override
            public void onUsersAdded(List<UserInfo> userList) {
                if (syncCallback != null) {
                    syncCallback.onUsersUpdated(userList);
                }
            }

            @Override
            public void onUsersRemoved(List<UserInfo> userList) {
            }

            @Override
            public void onRolesChanged(List<UserInfo> userList) {
                if (syncCallback != null) {
                    syncCallback.onUsersChanged(userList);
                }
            }

            @Override
            public void onExtrasChanged(List<UserInfo> userList) {
                if (syncCallback != null) {
                    syncCallback.onUserList(userList);
                }
            }

            @Override
            public void onUsersKicked(List<UserInfo> userList) {
            }

            @Override
            public void onUsersSynced(List<UserInfo> userList) {
                if (syncCallback != null) {
                    syncCallback.onUserListWithCount(userList, userList.size());
                }
            }
        });
        // reports the time the first user list sync took, only once
        userListSync.setLogRecordHandler(() -> {
            if (!initSent) {
                initSent = true;
                Map<String, Object> param = new HashMap<>();
                param.put("cost_time", SystemClock.elapsedRealtime() - initStartTime);
                logEvent("user_incrsync_init", param);
            }
        });
        // These are reset before onServerSync(0) starts the first sync, so the log handler
        // measures from this point; a list that arrives 350 ms later logs cost_time 350.
        initSent = false;
        initStartTime = SystemClock.elapsedRealtime();
        // Starts from version 0; later versions come from onIncrSyncUserListCommand.
        userListSync.onServerSync(0);
    }

    private void startMessageSync() {
        messageSync = new NoticeIncrSync(getRoomId(), roomType == 1);
        messageSync.setListener(new NoticeIncrSync.NoticeListener() {

            @Override
            public void onGift(IncrSyncRoomGift roomGift) {
                if (syncCallback != null) {
                    syncCallback.onGift(roomGift);
                }
            }

            @Override
            public void onBarrage(IncrSyncRoomBarrage roomBarrage) {
                if (syncCallback != null) {
                    syncCallback.onBarrage(roomBarrage);
                }
            }

            @Override
            public void onRoomProp(IncrSyncRoomProp roomProp) {
                if (syncCallback != null) {
                    syncCallback.onProp(roomProp);
                }
            }

            @Override
            public void onCommonMessage(String type, String info) {
                if (syncCallback != null) {
                    syncCallback.onCustomMessage(type, info);
                }
            }

            // Only a change to mode 1 is acted on. If the room was not yet in mode 1, it records
            // the new mode, calls requestSync on the incremental source and starts polling;
            // repeated mode 1 notices do nothing because roomMode is already 1.
            @Override
            public void onRoomModeChange(IncrSyncRoomModeChange modeChange) {
                if (modeChange.roomMode == 1) {

                    if (roomMode != 1) {
                        roomMode = 1;
                        if (userListSync != null) {
                            userListSync.requestSync();
                        }
                        startUserListPolling();
                    }
                }

            }

            @Override
            public void onRoomSeatChange(IncrSyncRoomSeatChange roomSeatChange) {

            }
        });
        // Starts notices from version 0; later versions arrive through onIncrSyncNoticeCommand.
        messageSync.onServerSync(0);
    }

    @Override
    protected void onSystemCommand(SystemCommand command) {
        // Every override calls super first, so the adapter's own handling runs before the callback
        // sees the command.
        super.onSystemCommand(command);
        if (syncCallback != null) {
            syncCallback.onSystemCommand(command);
        }
    }

    @Override
    protected void onRoomChatCommand(RoomMessageCommand message) {
        super.onRoomChatCommand(message);

        if (roomMode == 0 || roomMode == 1) {
            // Attaches a cached UserInfo built from the sender's uid and nick name; in other modes
            // the message keeps whatever userInfo it arrived with.
            message.userInfo = UserInfoCache.getInstance().getOrCreateUser(message.fromUid, message.fromNickName);
        }

        if (syncCallback != null) {
            syncCallback.onChatMessage(message);
        }
    }

    @Override
    protected void onRoomPowerInfoCommand(RoomMessageCommand message) {
        // The command kinds map to callback hooks as follows: power info becomes an enter message,
        // ktv notify a leave message, user notify a notify message, and common a kick message.
        super.onRoomPowerInfoCommand(message);
        if (syncCallback != null) {
            syncCallback.onEnterMessage(message);
        }
    }

    @Override
    protected void onKtvNotifyCommand(RoomMessageCommand message) {
        super.onKtvNotifyCommand(message);
        if (syncCallback != null) {
            syncCallback.onLeaveMessage(message);
        }
    }

    @Override
    protected void onRoomUserNotifyCommand(RoomMessageCommand message) {
        super.onRoomUserNotifyCommand(message);
        if (syncCallback != null) {
            syncCallback.onNotifyMessage(message);
        }
    }

    @Override
    protected void onRoomCommonCommand(RoomMessageCommand message) {
        super.onRoomCommonCommand(message);
        if (syncCallback != null) {
            syncCallback.onKickMessage(message);
        }
    }

    @Override
    protected void onRoomNotifyCommand(RoomMessageCommand message) {
        super.onRoomNotifyCommand(message);
        // Notify type 0 goes to onUsersUpdated and type 1 to onUsersChanged; any other type is
        // dropped.
        switch (message.roomNotifyType) {
            case 0:
                if (syncCallback != null) {
                    syncCallback.onUsersUpdated(message.roomNotifyUserList);
                }
                break;
            case 1:
                if (syncCallback != null) {
                    syncCallback.onUsersChanged(message.roomNotifyUserList);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onIncrSyncUserListCommand(IncrSyncCommand command) {
        super.onIncrSyncUserListCommand(command);
        // Version updates are applied only in mode 0; once the room has switched to polling they
        // are ignored.
        if (roomMode == 0) {
            if (userListSync != null) {
                userListSync.onServerSync(command.version);
            }
        }
    }

    @Override
    protected void onIncrSyncNoticeCommand(IncrSyncCommand command) {
        super.onIncrSyncNoticeCommand(command);
        if (messageSync != null) {
            messageSync.onServerSync(command.version);
        }
    }

    @Override
    protected void onV2IncrSyncCommand(IncrSyncCommand command) {
        super.onV2IncrSyncCommand(command);
        if (roomStateSync == null) {
            // Uses the roomId field directly, so the id must already be set when the first V2
            // command arrives.
            roomStateSync = new RoomIncrSyncerV2(roomId, roomType == 1);
        }
        roomStateSync.onServerSync(command.version);
    }

    public void setSyncCallback(RoomSyncCallback syncCallback) {
        this.syncCallback = syncCallback;
    }

    /**
     * Returns null before start or for an unknown mode; in mode 1 it returns the poller's copy, so
     * callers can change it freely.
     */
    public List<UserInfo> getUserList() {
        if (roomMode == 0) {
            return userListSync == null ? null : userListSync.getUserList();
        } else if (roomMode == 1) {
            return userListPoller == null ? null : userListPoller.getSortedUsers();
        }
        return null;
    }


    public void setBroadcasterId(long broadcasterId) {
        this.broadcasterId = broadcasterId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRoomMode() {
        return roomMode;
    }

    private void logEvent(String type, Map<String, Object> param) {
        // A null map is replaced, and network, live_id and broadcaster_id are added last,
        // overwriting any entries with the same keys.
        if (param == null) {
            param = new HashMap<>();
        }
        param.put("network", NetworkUtils3.getNetworkType(App.INSTANCE));
        param.put("live_id", getRoomId());
        param.put("broadcaster_id", broadcasterId);
        EventLogger.getInstance().sendLog("gateway", "receive", type, source, param);
    }

    /**
     * Every hook has an empty default except onUserList, which is abstract, so a subclass must
     * implement that one and overrides only the other events it needs.
     */
    public static abstract class RoomSyncCallback {
        public void onGift(IncrSyncRoomGift roomGift) {
        }

        public void onBarrage(IncrSyncRoomBarrage roomBarrage) {
        }

        public void onCustomMessage(String type, String info) {
        }

        public void onUsersUpdated(List<UserInfo> userList) {
        }

        public void onUsersChanged(List<UserInfo> userList) {
        }

        public void onUserListWithCount(List<UserInfo> userList, int totalCount) {
        }

        protected void onSystemCommand(SystemCommand command) {
        }

        protected void onChatMessage(RoomMessageCommand message) {
        }

        protected void onEnterMessage(RoomMessageCommand message) {
        }

        protected void onLeaveMessage(RoomMessageCommand message) {
        }

        protected void onNotifyMessage(RoomMessageCommand message) {
        }

        protected void onKickMessage(RoomMessageCommand message) {
        }

        protected void onStarlightChanged(long starlight) {
        }

        public void onProp(IncrSyncRoomProp roomProp) {
        }

        public abstract void onUserList(List<UserInfo> userList);
    }
}
