/*
 * Process-wide singleton that ties one party room's session together. enterRoom builds a user-list
 * dispatcher, a message dispatcher and a login manager for the room, and registers itself as the
 * gateway service's message listener; exitRoom tears these down again. All state is static, so
 * every caller shares the same current room, started flag and collaborators. Gateway callbacks
 * from the adapter overrides and from ItemListener.onItemChanged are funneled to the
 * PartyMessageDispatcher set by setPartyEvent. Seat, queue and singing requests are thin
 * pass-throughs to PartyGatewayManager that do nothing, or return null, while enterRoom has not
 * obtained a service.
 */
package com.lorrenia.ktvlib.gateway;

import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.ktvlib.callback.ItemListener;
import com.lorrenia.ktvlib.exception.PartyGatewayManager;
import com.lorrenia.ktvlib.fragment.UserInfoAdvanceFragment;
import com.lorrenia.ktvlib.guardian.PartyRoomState;
import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.command.IncrSyncCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;
import com.lorrenia.quasato.online.smgateway.bean.command.SystemCommand;
import com.lorrenia.quasato.online.smgateway.bean.response.ChorusSettlementRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateQueueStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.online.smgateway.dispatch.GatewayMessageAdapter;

import io.reactivex.Observable;
public final class PartyManager extends GatewayMessageAdapter implements ItemListener, UserInfoAdvanceFragment.RoomActionUser {

    /**
     * The only instance; it is passed as the listener or callback to every collaborator that
     * enterRoom creates.
     */
    public static final PartyManager INSTANCE = new PartyManager();
    /**
     * Shared room state that is never replaced here; exitRoom only clears its items, so its other
     * data outlives leaving a room.
     */
    private static PartyRoomState partyInfo = new PartyRoomState();
    /**
     * Obtained in enterRoom; exitRoom only removes its message listener and leaves the field
     * assigned.
     */
    private static PartyGatewayManager partyService;
    private static PartyMessageDispatcher partyEvent;
    private static RoomBean currentRoom;
    private static PartyRoomLoginManager micService;
    /**
     * Set true by startSync and false by exitRoom. It decides whether syncSeats and
     * settleStarlight contact the login manager or reuse cached state, and whether enterRoom
     * treats the same room as a repeat.
     */
    private static boolean started;
    private static RoomUserListDispatcher roomSync;
    private static RoomMessageDispatcher seatSync;

    private PartyManager() {
    }

    public final boolean isStarted() {
        return started;
    }

    /**
     * A repeat call for the same room id while started is ignored, and any other current room is
     * exited first, so only one set of collaborators is live. For example, with current room id 5
     * and started false, enterRoom(room 5) still exits and rebuilds everything.
     */
    public final void enterRoom(RoomBean roomBean) {
        RoomBean room = currentRoom;
        if (room != null) {
            if (room.id == roomBean.id && started) {
                // 重复登录
                return;
            } else {
                // 先退出当前房间登录状态
                INSTANCE.exitRoom();
            }
        }
        currentRoom = roomBean;
        room = currentRoom;
        if (room != null) {
            // Both dispatchers are only constructed here; they begin syncing later, in startSync.
            roomSync = new RoomUserListDispatcher(room.id, INSTANCE);
            seatSync = new RoomMessageDispatcher(room.id, INSTANCE);
            micService = new PartyRoomLoginManager(roomBean, INSTANCE);
            partyService = PartyGatewayManager.getInstance();
            PartyGatewayManager service = partyService;
            if (service != null) {
                // Registering the listener is what routes gateway commands into the onXxxCommand
                // overrides below.
                service.setMessageListener(INSTANCE);
            }
        }
    }

    /**
     * Only asks the gateway service for the seat list through getSeats.
     */
    public static final void leaveRoomSeat() {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.getSeats();
        }
    }

    public static final void sendSeatItem(SeatItem seatItem, long toUid) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.transferSeat(seatItem, toUid);
        }
    }

    /**
     * Before startSync it asks the login manager to connect with this manager as callback. After
     * startSync it makes no request and re-publishes the cached singer info from partyInfo as
     * event 700008. It does nothing until enterRoom has created the login manager.
     */
    public final void syncSeats() {
        PartyRoomLoginManager micService = PartyManager.micService;
        if (micService != null) {
            if (!started) {
                micService.connect(INSTANCE);
            } else {
                PartyRoomState partyInfo = PartyManager.partyInfo;
                if (partyInfo != null) {
                    INSTANCE.onItemChanged(700008, partyInfo.getSingerInfo());
                }
            }
        }
    }

    /**
     * When not started it only joins the KTV room through the login manager. When started, the
     * song holder's starlight is raised to partyInfo's stars but never lowered; for example, stars
     * 120 over holder 100 becomes 120, while stars 80 leaves 100. With no holder the comparison
     * uses 0 and nothing is written.
     */
    public final void settleStarlight() {
        if (!started) {
            PartyRoomLoginManager micService = PartyManager.micService;
            if (micService != null) {
                micService.joinKtvRoom();
            }
        } else {
            PartyRoomState partyInfo = PartyManager.partyInfo;
            if (partyInfo != null) {
                long stars = partyInfo.getStars();
                JoinRoomRes songHolder = partyInfo.getSongHolder();
                if (stars > (songHolder != null ? songHolder.starlight : 0)) {
                    JoinRoomRes songHolder2 = partyInfo.getSongHolder();
                    if (songHolder2 != null) {
                        songHolder2.starlight = partyInfo.getStars();
                    }
                }
            }
            PartyRoomState partyInfo2 = PartyManager.partyInfo;
            // Publishes the holder, or null when there is none, as event 700011, then refreshes
            // the heartbeat.
            INSTANCE.onItemChanged(700011, partyInfo2 != null ? partyInfo2.getSongHolder() : null);
            refreshPartyInfo();
        }
    }

    public final PartyRoomState getPartyInfo() {
        return partyInfo;
    }

    /**
     * This and the following static seat and emoji helpers forward straight to the gateway service
     * and silently drop the request while the service is null.
     */
    public static final void joinSeat(int seatId, int joinType) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.joinSeat(seatId, joinType);
        }
    }

    public static final void leaveSeat(int seatId) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.leaveSeat(seatId);
        }
    }

    public static final void changeSeatState(int seatId, int state) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.setSeatState(seatId, state);
        }
    }

    public static final void swapSeat(int fromSeatId, int toSeatId) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.swapSeats(fromSeatId, toSeatId);
        }
    }

    public static final void assignSeatUser(int seatId, long uid) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.inviteToSeat(seatId, uid);
        }
    }

    public static final void sendEmoji(EmojiMessageBean emojiMessageBean) {
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.sendEmoji(emojiMessageBean);
        }
    }

    /**
     * The flag is set first, so syncSeats, settleStarlight and enterRoom take their started
     * branches from here on. After that, both dispatchers created by enterRoom are started.
     */
    public final void startSync() {
        started = true;
        RoomUserListDispatcher roomSync = PartyManager.roomSync;
        if (roomSync != null) {
            roomSync.startSync();
        }
        RoomMessageDispatcher seatSync = PartyManager.seatSync;
        if (seatSync != null) {
            seatSync.startSync();
        }
    }

    /**
     * Receiver for every event this manager emits. exitRoom clears it, so it must be set again
     * after each enterRoom.
     */
    public final void setPartyEvent(PartyMessageDispatcher partyEvent) {
        PartyManager.partyEvent = partyEvent;
    }

    /**
     * Forwards the code and payload unchanged as what and obj. Events are dropped while no
     * dispatcher is set.
     */
    @Override
    public void onItemChanged(int what, Object obj) {
        PartyMessageDispatcher partyEvent = PartyManager.partyEvent;
        if (partyEvent != null) {
            partyEvent.sendMessage(what, obj);
        }
    }

    @Override
    protected void onIncrSyncUserListCommand(IncrSyncCommand incrSyncCommand) {
        RoomUserListDispatcher roomSync = PartyManager.roomSync;
        if (roomSync != null) {
            // Resumes user-list syncing from the version carried by the command.
            roomSync.startSyncFrom(incrSyncCommand.version);
        }
    }

    @Override
    protected void onIncrSyncNoticeCommand(IncrSyncCommand incrSyncCommand) {
        RoomMessageDispatcher seatSync = PartyManager.seatSync;
        if (seatSync != null) {
            // Resumes the message dispatcher from the command's version, separately from the
            // user-list stream.
            seatSync.startSyncFrom(incrSyncCommand.version);
        }
    }

    @Override
    protected void onSystemCommand(SystemCommand systemCommand) {
        PartyMessageDispatcher partyEvent = PartyManager.partyEvent;
        if (partyEvent != null) {
            partyEvent.sendMessage(700501, systemCommand);
        }
    }


    @Override
    public long getRoomId() {
        RoomBean room = currentRoom;
        // 0 means that no room is current.
        return room != null ? room.id : 0;
    }

    @Override
    protected int getRoomType2() {
        return 0;
    }

    public final void resetMic() {
        PartyRoomLoginManager micService = PartyManager.micService;
        if (micService != null) {
            // Starts the login manager's queue heartbeat; nothing happens before enterRoom.
            micService.startQueueHeartbeat();
        }
    }

    public final void refreshPartyInfo() {
        PartyRoomLoginManager micService = PartyManager.micService;
        if (micService != null) {
            // Also called at the end of settleStarlight's started branch.
            micService.refreshHeartbeat();
        }
    }

    /**
     * 退出房间
     */
    public final void exitRoom() {
        // Teardown order: the user cache is reset and started is cleared first, then the login
        // manager logs out, the gateway listener is removed and both dispatchers stop. Only after
        // that are the references dropped. partyService, micService and partyInfo stay assigned.
        UserInfoCache.getInstance().reset();
        started = false;
        PartyRoomLoginManager micService = PartyManager.micService;
        if (micService != null) {
            micService.logout();
        }
        PartyGatewayManager service = partyService;
        if (service != null) {
            service.clearMessageListener();
        }
        RoomUserListDispatcher roomSync = PartyManager.roomSync;
        if (roomSync != null) {
            roomSync.stopSync();
        }
        RoomMessageDispatcher seatSync = PartyManager.seatSync;
        if (seatSync != null) {
            seatSync.stopSync();
        }
        partyInfo.setItems((ObjectList) null);
        // From here on, onItemChanged and onSystemCommand drop events until setPartyEvent is
        // called again.
        partyEvent = null;
        PartyManager.roomSync = null;
        PartyManager.seatSync = null;
        currentRoom = null;
    }

    /**
     * The request methods below return null instead of an error Observable when no service exists,
     * so callers must null-check before subscribing.
     */
    public final Observable<GetQueueRes> fetchStateByRetry(int retryCount) {
        PartyGatewayManager service = partyService;
        return service != null ? service.getQueue(retryCount) : null;
    }

    public final Observable<ChorusSettlementRes> fetchSingingInfo(long singingId) {
        PartyGatewayManager service = partyService;
        return service != null ? service.getSongInfo(singingId) : null;
    }

    public final Observable<JoinQueueRes> requestSinging(long songId, int duration, String songName, int singWay, int singPart) {
        PartyGatewayManager service = partyService;
        return service != null ? service.submitSong(songId, duration, songName, singWay, singPart) : null;
    }

    public final Observable<SMGatewayResponse<?>> requestLeadSinger(boolean isSinger, long leadSingerUid, long singingId) {
        PartyGatewayManager service = partyService;
        // The raw cast only retypes the gateway's stream to SMGatewayResponse<?>. Generics are
        // erased, so nothing is converted at runtime.
        return service != null ? (Observable<SMGatewayResponse<?>>) (Observable) service.switchLeadSinger(isSinger, leadSingerUid, singingId) : null;
    }

    public final Observable<SMGatewayResponse<?>> requestQueueUp(QueueItem queueItem) {
        PartyGatewayManager service = partyService;
        return service != null ? (Observable<SMGatewayResponse<?>>) (Observable) service.pushQueueItem(queueItem) : null;
    }

    public final Observable<UpdateQueueStatusRes> requestStreamUpdate(int status, long chorusUid, String streamInfo, long singingId, int reason, int streamType) {
        PartyGatewayManager service = partyService;
        return service != null ? service.updateSingerStatus(status, chorusUid, streamInfo, singingId, reason, streamType) : null;
    }

    public final Observable<SMGatewayResponse<?>> requestKickUser(long kickUid) {
        PartyGatewayManager service = partyService;
        return service != null ? (Observable<SMGatewayResponse<?>>) (Observable) service.kickUser(kickUid) : null;
    }

    public final Observable<SMGatewayResponse<?>> removeSinger(Singer singer) {
        PartyGatewayManager service = partyService;
        return service != null ? (Observable<SMGatewayResponse<?>>) (Observable) service.kickSinger(singer) : null;
    }

    public final Observable<SMGatewayResponse<?>> requestQueueRemove(QueueItem queueItem) {
        PartyGatewayManager service = partyService;
        return service != null ? (Observable<SMGatewayResponse<?>>) (Observable) service.removeQueueItem(queueItem) : null;
    }

    public final Observable<SMGatewayResponse<?>> requestQueueMove(QueueItem queueItem, int diff) {
        PartyGatewayManager service = partyService;
        return service != null ? (Observable<SMGatewayResponse<?>>) (Observable) service.moveQueueItem(queueItem, diff) : null;
    }

    /**
     * Room data for the role and room-type answers comes from partyInfo, not from currentRoom.
     */
    private final RoomBean getRoomBean() {
        PartyRoomState partyRoomState = partyInfo;
        return partyRoomState != null ? partyRoomState.getRoom() : null;
    }

    private final RoomRelationBean getRoomRelation() {
        PartyRoomState partyRoomState = partyInfo;
        return partyRoomState != null ? partyRoomState.getRelation() : null;
    }

    /**
     * isManager, isOwnerRole and isCoOwnerRole report the relation's founder, co-founder and admin
     * flags respectively. Each is false when partyInfo holds no relation.
     */
    @Override
    public boolean isManager() {
        RoomRelationBean roomRelationBean = getRoomRelation();
        return roomRelationBean != null ? roomRelationBean.isFounder() : false;
    }

    @Override
    public boolean isOwnerRole() {
        RoomRelationBean roomRelationBean = getRoomRelation();
        return roomRelationBean != null ? roomRelationBean.isCoFounder() : false;
    }

    @Override
    public boolean isCoOwnerRole() {
        RoomRelationBean roomRelationBean = getRoomRelation();
        return roomRelationBean != null ? roomRelationBean.isAdmin() : false;
    }

    @Override
    public boolean isAudience() {
        // Always false, whatever the relation holds.
        return false;
    }

    @Override
    public long getMemberCount() {
        RoomBean roomBean = getRoomBean();
        // Returns the room's level field, or 0 without room data.
        return roomBean != null ? roomBean.level : 0;
    }

    @Override
    public int getRoomType() {
        RoomBean roomBean = getRoomBean();
        return roomBean != null ? roomBean.roomMode : 0;
    }

    /**
     * userID must parse as a long; otherwise the NumberFormatException is caught and printed, and
     * no kick is sent. Success and failure toasts come from the two shared consumer singletons.
     */
    @Override
    public void removeUser(String userID) {
        try {
            PartyGatewayManager service = partyService;
            if (service != null) {
                Long kickUid = Long.valueOf(userID);
                service.kickUser(kickUid.longValue()).subscribe(RemoveRoomSuccessConsumer.INSTANCE, RemoveSingerErrorConsumer.INSTANCE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRoomChatCommand(RoomMessageCommand messageCommand) {
        // Chat commands skip the base class handling and go straight out as 900301, unlike the
        // three overrides below, which call super first.
        onItemChanged(900301, messageCommand);
    }

    @Override
    protected void onRoomCommonCommand(RoomMessageCommand roomMessageCommand) {
        super.onRoomCommonCommand(roomMessageCommand);
        onItemChanged(900401, roomMessageCommand);
    }

    @Override
    protected void onRoomUserNotifyCommand(RoomMessageCommand roomMessageCommand) {
        super.onRoomUserNotifyCommand(roomMessageCommand);
        onItemChanged(900402, roomMessageCommand);
    }

    @Override
    protected void onKtvNotifyCommand(RoomMessageCommand roomMessageCommand) {
        super.onKtvNotifyCommand(roomMessageCommand);
        onItemChanged(900403, roomMessageCommand);
    }
}
