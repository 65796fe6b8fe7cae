/*
 * Keeps the live state of one party room: the room bean, the latest gateway queue snapshot, the
 * user and waiting-singer lists, the viewer's role relation, a star total and a per-song store of
 * media, song data and log records. Song data moves from a current or pending slot into maps keyed
 * by singing id (key 0 for the user's own queued song), and the singer lookups read those maps
 * back using the gateway singer. enterRoom stores the room and starts a guardian-expiry timer.
 * Guardian changes post RoomInfoChangedEvent and reschedule that timer, which shares one lazily
 * created CompositeDisposable with reset(). The role checks combine the relation bean with the
 * room creator id and feed canCutSing, while getBaseLogParams summarises the state for logging.
 */
package com.lorrenia.ktvlib.guardian;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.ktvlib.bean.GuardianBean;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.bean.RoomRelationBean;
import com.lorrenia.ktvlib.bean.SingCutLimit;
import com.lorrenia.ktvlib.bean.SingCutTime;
import com.lorrenia.ktvlib.binder.ObjectList;
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent;
import com.lorrenia.ktvlib.log.PartyLogExtras;
import com.lorrenia.ktvlib.log.PartyLogReporter;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.online.bean.UserRole;
import com.lorrenia.quasato.online.smgateway.bean.Singer;
import com.lorrenia.quasato.online.smgateway.bean.QueueItem;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 用于保存房间内的状态信息，包含 [JoinRoomRes] 和网关队列信息 [GetQueueRes]
 */
public final class PartyRoomState {
    private GetSingerStreamInfoRes singerInfo;
    private JoinRoomRes songHolder;
    private RoomBean room;
    private PartyLogExtras logExtras;
    private PartyLogReporter log;
    private GetQueueRes gatewayStatus;
    private QueueItem currentQueueItem;
    /**
     * Starts non-null so role checks work before setRelation is called; setRelation may still
     * store null, which is why the role methods test it.
     */
    private RoomRelationBean relation = new RoomRelationBean();
    private boolean active;
    private long stars;

    private List<? extends UserInfo> users;
    private List<? extends SeatItem> waitingSingers;
    /**
     * Holds the two working slots and the archived maps; created once and never replaced, so the
     * slot accessors below never see a null store.
     */
    private SongStore songStore = new SongStore();

    private ObjectList items;

    public PartyRoomState() {

    }

    public GetSingerStreamInfoRes getSingerInfo() {
        return singerInfo;
    }

    public void setSingerInfo(GetSingerStreamInfoRes singerInfo) {
        this.singerInfo = singerInfo;
    }

    public void setSongHolder(JoinRoomRes room) {
        this.songHolder = room;
    }

    public JoinRoomRes getSongHolder() {
        return this.songHolder;
    }

    public RoomBean getRoom() {
        return this.room;
    }

    public PartyLogExtras getLogExtras(){
        return logExtras;
    }

    // 首次使用时才创建
    private CompositeDisposable subs;

    public void setLog(PartyLogReporter log) {
        this.log = log;
    }

    public PartyLogReporter getLog() {
        return this.log;
    }

    public void setGatewayStatus(GetQueueRes gatewayStatus) {
        this.gatewayStatus = gatewayStatus;
    }

    public GetQueueRes getGatewayStatus() {
        return this.gatewayStatus;
    }

    public void setCurrentQueueItem(QueueItem item) {
        currentQueueItem = item;
    }

    public QueueItem getCurrentQueueItem() {
        return currentQueueItem;
    }

    public void setRelation(RoomRelationBean relation) {
        this.relation = relation;
    }

    public RoomRelationBean getRelation() {
        return this.relation;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setStars(long starCount) {
        this.stars = starCount;
    }

    public long getStars() {
        return this.stars;
    }

    /**
     * 获取当前房间的守护信息
     */
    public GuardianBean getGuardian() {
        RoomBean roomBean = this.room;
        if (roomBean == null) {
            return null;
        }
        return roomBean.getGuardian();
    }

    public UserModel getFirstAngel() {
        GuardianBean guardian;
        GuardianBean.UserBean[] angels;
        RoomBean roomBean = this.room;
        // Each step can be null, and any null link yields null; the angel is returned as
        // UserModel, and scheduleGuardianExpiry casts it back to GuardianBean.UserBean.
        if (roomBean == null || (guardian = roomBean.getGuardian()) == null || (angels = guardian.angels) == null) {
            return null;
        }
        return angels.length == 0 ? null : angels[0];
    }

    public String getUserId() {
        String userID;
        UserModel first = getFirstAngel();
        // Falls back to "" when there is no angel or it has no id, so callers can test the result
        // with TextUtils.isEmpty instead of checking for null.
        return (first == null || (userID = first.userID) == null) ? "" : userID;
    }

    public Singer getSinger() {
        GetQueueRes queue = this.gatewayStatus;
        if (queue == null) {
            return null;
        }
        return queue.singer;
    }

    public List<QueueItem> getQueueItems() {
        GetQueueRes queue = this.gatewayStatus;
        if (queue == null) {
            return null;
        }
        return queue.queueItems;
    }

    public long getSingingId() {
        Singer singer = getSinger();
        // Returns 0 when the gateway has no singer; getSingerMedia and getSingerSongData never use
        // this 0, because they return early when the singer is null.
        return singer != null ? singer.singing_id : 0L;
    }

    public void setUsers(List<? extends UserInfo> users) {
        this.users = users;
    }

    public List<UserInfo> getUsers() {
        // Unchecked cast of the list given to setUsers; the same list is returned, not a copy.
        return (List<UserInfo>) this.users;
    }

    public int getUserCount() {
        List<? extends UserInfo> x = this.users;
        return x != null ? x.size() : 0;
    }

    public SMMediaBean getCurrentMedia() {
        return this.songStore.getCurrent().getMedia();
    }

    public void setCurrentMedia(SMMediaBean media) {
        this.songStore.getCurrent().setMedia(media);
    }

    public GetUserSongResponse getCurrentSongData() {
        return this.songStore.getCurrent().getSongData();
    }

    public void setCurrentSongData(GetUserSongResponse songData) {
        this.songStore.getCurrent().setSongData(songData);
    }

    public void setCurrentPart(int part) {
        this.songStore.getCurrent().setPart(part);
    }

    public LogRecordBean getCurrentLog() {
        return this.songStore.getCurrent().getLog();
    }

    public void setCurrentLog(LogRecordBean logRecord) {
        this.songStore.getCurrent().setLog(logRecord);
    }

    public long getCurrentSingingId() {
        return this.songStore.getCurrent().getSingingId();
    }

    public void setCurrentSingingId(long id) {
        this.songStore.getCurrent().setSingingId(id);
    }

    public SMMediaBean getPendingMedia() {
        return this.songStore.getPending().getMedia();
    }

    public void setPendingMedia(SMMediaBean media) {
        this.songStore.getPending().setMedia(media);
    }

    public GetUserSongResponse getPendingSongData() {
        return this.songStore.getPending().getSongData();
    }

    public void setPendingSongData(GetUserSongResponse songData) {
        this.songStore.getPending().setSongData(songData);
    }

    public int getPendingPart() {
        return this.songStore.getPending().getPart();
    }

    public LogRecordBean getPendingLog() {
        return this.songStore.getPending().getLog();
    }

    public void setPendingLog(LogRecordBean logRecord) {
        this.songStore.getPending().setLog(logRecord);
    }

    public SMMediaBean getSingerMedia() {
        Singer singer = getSinger();
        if (singer == null) {
            return null;
        }
        // When the current user started the song, its data was archived under key 0 by
        // archivePending; otherwise it is looked up by the gateway singing id, e.g. singing_id 42
        // reads the entry that archiveCurrent stored under 42.
        long id = singer.isMeStartSinger() ? 0 : getSingingId();
        return this.songStore.getMaps().getMediaMap().get(id);
    }

    public SMMediaBean getOwnMedia() {
        return this.songStore.getMaps().getMediaMap().get(0L);
    }

    /**
     * The user's queued song: pending while it downloads, then filed under key 0 by archivePending.
     */
    public SMMediaBean getQueueMedia() {
        return getPendingMedia() != null ? getPendingMedia() : getOwnMedia();
    }

    public GetUserSongResponse getSingerSongData() {
        Singer singer = getSinger();
        if (singer == null) {
            return null;
        }
        // Uses the same key choice as getSingerMedia: 0 for the user's own song, the gateway
        // singing id for anyone else.
        long id = singer.isMeStartSinger() ? 0 : getSingingId();
        return this.songStore.getMaps().getSongDataMap().get(id);
    }

    public List<SeatItem> getWaitingSingers() {
        return (List<SeatItem>) this.waitingSingers;
    }

    public void setWaitingSingers(List<? extends SeatItem> waitingSingers) {
        this.waitingSingers = waitingSingers;
    }

    /**
     * Keeps two working slots, current and pending, and three maps keyed by singing id that
     * receive slot contents when a slot is archived.
     */
    private static final class SongStore {

        public final class SongMaps {

            @SuppressLint("UseSparseArrays")
            private HashMap<Long, SMMediaBean> mediaMap = new HashMap<>();

            @SuppressLint("UseSparseArrays")
            private HashMap<Long, GetUserSongResponse> songDataMap = new HashMap<>();

            @SuppressLint("UseSparseArrays")
            private HashMap<Long, LogRecordBean> logMap = new HashMap<>();

            public SongMaps() {

            }

            public final HashMap<Long, SMMediaBean> getMediaMap() {
                return this.mediaMap;
            }

            public final HashMap<Long, GetUserSongResponse> getSongDataMap() {
                return this.songDataMap;
            }

            public final HashMap<Long, LogRecordBean> getLogMap() {
                return this.logMap;
            }
        }

        /**
         * Holds one song's media, song data, log and part number; singingId stays -1 until it is
         * set, and archiveCurrent treats a negative id as an empty slot.
         */
        public final class SongSlot {
            private int part;
            private long singingId = -1L;

            private SMMediaBean media;
            private LogRecordBean log;
            private GetUserSongResponse songData;

            public SongSlot() {

            }

            public final SMMediaBean getMedia() {
                return this.media;
            }

            public final void setMedia(SMMediaBean media) {
                this.media = media;
            }

            public final void setLog(LogRecordBean log) {
                this.log = log;
            }

            public final LogRecordBean getLog() {
                return this.log;
            }

            public final void setSongData(GetUserSongResponse songData) {
                this.songData = songData;
            }

            public final GetUserSongResponse getSongData() {
                return this.songData;
            }

            public final void setPart(int part) {
                this.part = part;
            }

            public final int getPart() {
                return this.part;
            }

            public final void setSingingId(long id) {
                this.singingId = id;
            }

            public final long getSingingId() {
                return this.singingId;
            }
        }

        private SongMaps maps = new SongMaps();
        private SongSlot current = new SongSlot();
        private SongSlot pending = new SongSlot();

        public SongStore() {
        }

        public final SongMaps getMaps() {
            return this.maps;
        }

        public final SongSlot getCurrent() {
            return this.current;
        }

        public final SongSlot getPending() {
            return this.pending;
        }
    }


    /**
     * Starting the timer here means a guardian already stored on the incoming room expires on
     * schedule, or ends at once if it is already invalid or past its expiry.
     */
    public void enterRoom(RoomBean room, PartyLogExtras extras) {
        this.room = room;
        this.logExtras = extras;
        scheduleGuardianExpiry();
    }

    public void reset() {
        gatewayStatus = null;
        currentQueueItem = null;
        // Clearing the shared disposables also cancels any pending guardian-expiry timer.
        getMSubs().clear();
    }

    private void setRoomGuardian(GuardianBean guardianBean) {
        // Every guardian update goes through here, so a null room makes each of them a no-op.
        if (this.room != null) {
            RoomBean roomBean = this.room;
            if (roomBean != null) {
                roomBean.setGuardian(guardianBean);
            }
        }
    }

    public void activateGuardian(GuardianBean guardianBean) {
        RoomBean roomBean = this.room;
        if (roomBean != null) {
            setRoomGuardian(guardianBean);
            // Posts the updated room with type code 5, then reschedules so the timer follows the
            // new angel's expiry.
            EventBus.getInstance().post(new RoomInfoChangedEvent(roomBean.id, roomBean, 5));
            scheduleGuardianExpiry();
        }
    }

    /**
     * Passing null clears the guardian; the follow-up scheduleGuardianExpiry then finds no angel
     * and schedules nothing, so the two methods do not call each other in a loop.
     */
    public void endGuardian(GuardianBean guardianBean) {
        RoomBean roomBean = this.room;
        if (roomBean != null) {
            setRoomGuardian(guardianBean);
            EventBus.getInstance().post(new RoomInfoChangedEvent(roomBean.id, roomBean, 4));
            scheduleGuardianExpiry();
        }
    }

    /**
     * Same update as activateGuardian but with type code 6 and no rescheduling, so an already
     * running expiry timer stays as it was.
     */
    public void updateGuardianSilently(GuardianBean guardianBean) {
        RoomBean roomBean = this.room;
        if (roomBean != null) {
            setRoomGuardian(guardianBean);
            EventBus.getInstance().post(new RoomInfoChangedEvent(roomBean.id, roomBean, 6));
        }
    }

    /**
     * With a room already stored, copies only the listed fields from the incoming bean and keeps
     * everything else, such as the guardian and the cut-sing settings; the incoming room must then
     * be non-null. With no room yet, the incoming bean is adopted whole and no guardian timer is
     * started.
     */
    public void mergeRoom(RoomBean room) {
        if (this.room != null) {
            RoomBean roomBean = this.room;
            if (roomBean != null) {
                roomBean.albums = room.albums;
            }
            RoomBean roomBean2 = this.room;
            if (roomBean2 != null) {
                roomBean2.mission = room.mission;
            }
            RoomBean roomBean3 = this.room;
            if (roomBean3 != null) {
                roomBean3.exp = room.exp;
            }
            RoomBean roomBean4 = this.room;
            if (roomBean4 != null) {
                roomBean4.setOwner(room.getOwner());
            }
            RoomBean roomBean5 = this.room;
            if (roomBean5 != null) {
                roomBean5.setCoOwners(room.getCoOwners());
            }
            RoomBean roomBean6 = this.room;
            if (roomBean6 != null) {
                roomBean6.setAdmins(room.getAdmins());
            }
            RoomBean roomBean7 = this.room;
            if (roomBean7 != null) {
                roomBean7.setBroads(room.getBroads());
            }
            RoomBean roomBean8 = this.room;
            if (roomBean8 != null) {
                roomBean8.task = room.task;
            }
            RoomBean roomBean9 = this.room;
            if (roomBean9 != null) {
                roomBean9.setBgImg(room.getBgImg());
            }
        } else {
            this.room = room;
        }
    }

    public void addStars(long starLight) {
        this.stars += starLight;
    }

    public boolean isCurrentUserId(String userID) {
        // Compares against the first guardian angel's id, so with no angel every id gives false,
        // including an empty one.
        if (TextUtils.isEmpty(getUserId()) || TextUtils.isEmpty(userID)) {
            return false;
        }
        return getUserId().equals(userID);
    }

    public <T extends UserModel> boolean isCurrentUserModel(T user) {
        // Like isCurrentUserId but takes the model; a user whose userID is null gives false
        // because equals returns false for null.
        if (TextUtils.isEmpty(getUserId()) || user == null) {
            return false;
        }
        return getUserId().equals(((UserModel) user).userID);
    }

    private void scheduleGuardianExpiry() {
        GuardianBean.UserBean angel = (GuardianBean.UserBean) getFirstAngel();
        if (angel != null) {
            final GuardianBean.UserBean finalAngel = angel;
            // Treats getExpires() as a SystemClock.elapsedRealtime timestamp, e.g. expires 90000
            // with elapsedRealtime 60000 gives a 30000 ms timer.
            long duration = finalAngel.getExpires() - SystemClock.elapsedRealtime();
            // An invalid angel or one already past its expiry is ended immediately instead of
            // getting a timer with zero or negative delay.
            if (!finalAngel.getValid() || duration <= 0) {
                endGuardian(null);
                return;
            }
            // Clearing first keeps only one expiry timer alive, so rescheduling after a guardian
            // change cancels the old one.
            getMSubs().clear();
            // The delay runs on the computation scheduler and the result is delivered on the main
            // thread, so endGuardian and its event post run on the main thread.
            getMSubs().add(Observable.timer(duration, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    expire(aLong);
                }

                public final void expire(Long ignored) {
                    endGuardian(null);
                }
            }));
        }
    }

    public final Map<String, Object> getBaseLogParams() {
        HashMap<String, Object> params = new HashMap<>();
        try {
            // owner is a 0/1 flag, while leadSinger and admin count every user holding that role;
            // users with null roles are skipped.
            int owner = 0, leadSinger = 0, admin = 0;
            String status;
            List<? extends UserInfo> x = this.users;
            if (x != null) {
                for (UserInfo u: x) {
                    if (u.roles == null) {
                        continue;
                    }
                    if (u.roles.contains(UserRole.Founder.getId())) {
                        owner = 1;
                    }
                    if (u.roles.contains(UserRole.ContractSinger.getId())) {
                        leadSinger++;
                    }
                    if (u.roles.contains(UserRole.Admin.getId())) {
                        admin++;
                    }
                }
            }
            // No singer maps to "queue_null", SINGING to "singing", INIT to "queue_change"; any
            // other singer status also falls back to "queue_null".
            if (getSinger() == null) {
                status = "queue_null";
            } else if (getSinger() != null && getSinger().status == Singer.SingerStatus.SINGING) {
                status = "singing";
            } else if (getSinger() != null && getSinger().status == Singer.SingerStatus.INIT) {
                status = "queue_change";
            } else {
                status = "queue_null";
            }
            // Without both a room and log extras the map comes back empty, not partly filled.
            if (room != null && logExtras != null) {
                params.put("source", logExtras != null && logExtras.logRecord != null && logExtras.logRecord.getSource() != null ? logExtras.logRecord.getSource() : "");
                params.put("page", logExtras != null && logExtras.logRecord != null && logExtras.logRecord.getPage() != null ? logExtras.logRecord.getPage() : "");
                params.put("room_id", this.room != null ? this.room.id : "");
                params.put("room_index", this.room != null ? this.room.index : "");
                params.put("people", getUserCount());
                params.put("queue", getQueueItems() != null ? getQueueItems().size() : 0);

                params.put("stars", this.stars);
                params.put("owner", owner);
                params.put("admin", admin);
                params.put("lead_singer", leadSinger);
                params.put("status", status);
                params.put("network", NetworkUtils3.getNetWorkTypeName(App.INSTANCE));
            }
        } catch (Exception e) {
            Log.e("", "getBaseLogRecordParams", e);
        }
        return params;
    }

    public final void archiveCurrent() {
        // A slot id of -1, the value after clearCurrentSlots, means nothing is playing, so nothing
        // is archived; values that are null are skipped by the put helpers, and the current slot
        // is cleared after archiving.
        if (getCurrentSingingId() >= 0) {
            putMediaIfAbsent(getCurrentSingingId(), getCurrentMedia());
            putSongDataIfAbsent(getCurrentSingingId(), getCurrentSongData());
            putLogIfAbsent(getCurrentSingingId(), getCurrentLog());
            clearCurrentSlots();
        }
    }

    public final void archivePending() {
        // Always files the pending song under key 0 and then clears pending; part is left as it
        // was, since clearPendingSlots does not touch it.
        putMediaIfAbsent(0, getPendingMedia());
        putSongDataIfAbsent(0, getPendingSongData());
        putLogIfAbsent(0, getPendingLog());
        clearPendingSlots();
    }

    public final void copyCurrentToPending() {
        // Moves log, song data, part and media but not the singing id; clearCurrentSlots then
        // resets current, including its id to -1.
        songStore.getPending().setLog(songStore.getCurrent().getLog());
        songStore.getPending().setSongData(songStore.getCurrent().getSongData());
        songStore.getPending().setPart(songStore.getCurrent().getPart());
        songStore.getPending().setMedia(songStore.getCurrent().getMedia());
        clearCurrentSlots();
    }

    private void clearPendingSlots() {
        setPendingSongData(null);
        setPendingMedia(null);
        setPendingLog(null);
    }

    public void clearCurrentSlots() {
        setCurrentSongData(null);
        setCurrentMedia(null);
        setCurrentLog(null);
        // Resetting the id to -1 is what makes a later archiveCurrent skip this slot; part keeps
        // its old value.
        setCurrentSingingId(-1);
    }

    private void putMediaIfAbsent(long singingId, SMMediaBean media) {
        // Key 0 is always overwritten so the user's newest queued song replaces the previous one,
        // while any other key keeps the first value stored; null values are never stored.
        if ((singingId == 0 || !songStore.getMaps().getMediaMap().containsKey(singingId)) && media != null) {
            songStore.getMaps().getMediaMap().put(singingId, media);
        }
    }

    private void putSongDataIfAbsent(long singingId, GetUserSongResponse songData) {
        if ((singingId == 0 || !songStore.getMaps().getSongDataMap().containsKey(singingId)) && songData != null) {
            songStore.getMaps().getSongDataMap().put(singingId, songData);
        }
    }

    private void putLogIfAbsent(long singingId, LogRecordBean log) {
        if ((singingId == 0 || !songStore.getMaps().getLogMap().containsKey(singingId)) && log != null) {
            songStore.getMaps().getLogMap().put(singingId, log);
        }
    }

    public boolean isMeChorusing() {
        // Counts as chorusing either while the singer is initialising and the user is in the
        // current chorus map, or while singing and the user is the secondary chorus singer.
        if (Singer.isSingerInit(getSinger()) ) {
            Singer singer = getSinger();
            if (singer.isMeInCurrentChorusMap()) {
                return true;
            }
        }

        if (Singer.isSingerSinging(getSinger()) ) {
            Singer singer = getSinger();
            if (singer.isMeChorusSecondary()) {
                return true;
            }
        }

        return false;
    }

    //单位：毫秒
    public long getCutsingDurationMs() {
        long ret = 0;
        if (room != null && room.cutsingTime != null) {
            // MINS2, MINS3 and MINS4 give 120000, 180000 and 240000 ms; NONE, any other value, a
            // null setting or no room give 0, which canCutSing reads as no cut-sing time set.
            switch (room.cutsingTime) {
                case MINS2: ret = 2 * 60 * 1000; break;
                case MINS3: ret = 3 * 60 * 1000; break;
                case MINS4: ret = 4 * 60 * 1000; break;
            }
        }

        return ret;
    }

    public void setCutsingTime(SingCutTime cutsingTime) {
        if (room != null) {
            room.cutsingTime = cutsingTime;
        }
    }

    public void setCutsingLimit(SingCutLimit cutsingLimit) {
        if (room != null) {
            room.cutsingLimit = cutsingLimit;
        }
    }

    /**
     * <pre>
     *   按秒设置时间档位：
     *
     *   120：等价于{@link SingCutTime#MINS2}
     *   180：等价于{@link SingCutTime#MINS3}
     *   240：等价于{@link SingCutTime#MINS4}
     *   其他值：等价于{@link SingCutTime#NONE}
     * </pre>
     */
    public void setCutsingTimeSeconds(int singTime){
        // Only exact values match, e.g. 150 seconds falls to the default and stores NONE; with no
        // room every case does nothing.
        switch(singTime){
            case 120: {
                if (room != null) {
                    room.cutsingTime = SingCutTime.MINS2;
                }
            }break;

            case 180: {
                if (room != null) {
                    room.cutsingTime = SingCutTime.MINS3;
                }
            }break;

            case 240: {
                if (room != null) {
                    room.cutsingTime = SingCutTime.MINS4;
                }
            }break;

            default: {
                if (room != null) {
                    room.cutsingTime = SingCutTime.NONE;
                }
            }break;
        }
    }

    /**
     * <pre>
     *   0表示全麦，对应{@link SingCutLimit#ALL}
     *   其他值表示普通人，对应{@link SingCutLimit#ORDINARY}
     * </pre>
     */

    public void setCutsingLimitByCode(int singLimit) {
        if (room != null) {
            // Any non-zero code, including negatives, maps to ORDINARY.
            room.cutsingLimit = (singLimit == 0)? SingCutLimit.ALL: SingCutLimit.ORDINARY;
        }
    }

    /**
     * <pre>
     *     切歌限制为{@link SingCutLimit#ALL}，或当前用户不是房主、联合房主、管理员和签约歌手，
     *     且已设置切歌时间时返回 true。
     * </pre>
     */
    public boolean canCutSing() {
        boolean ret = false;

        boolean isContractSinger =  relation.isContractSinger();
        // Because && binds tighter than ||, the limit passes either when it is ALL or when the
        // user holds none of the four roles; e.g. ORDINARY with an admin viewer gives false, and
        // any limit with a zero duration gives false.
        if (room.cutsingLimit != null
                && (room.cutsingLimit == SingCutLimit.ALL
                || !isFounder()
                && !isCoFounder()
                && !isAdmin()
                && !isContractSinger)
                && getCutsingDurationMs() != 0) {
            ret = true;
        }

        return ret;
    }

    public boolean isFounder() {
        boolean ret = false;
        if (relation != null && relation.isFounder()) {
           ret = true;
        } else {
            // Falls back to comparing the logged-in user's id with the room creator id as text, so
            // the creator counts as founder even if the relation does not say so.
            if (TextUtils.equals(UserManager.INSTANCE.getCurrentUserId(), String.valueOf(room != null ? room.creatorId : null))) {
                ret = true;
            }
        }

        return ret;
    }

    public boolean isAdmin() {
        boolean ret = false;
        if (relation != null && relation.isAdmin()) {
            ret = true;
        }

        return ret;
    }

    public boolean isCoFounder() {
        boolean ret = false;
        if (relation != null && relation.isCoFounder()) {
            ret = true;
        }

        return ret;
    }

    public boolean isOrdinaryUser() {
        boolean ret = false;
        // Needs a relation object and none of founder, admin or co-founder; contract singers still
        // count as ordinary here.
        if (relation != null
                && !isFounder()
                && !isAdmin()
                && !isCoFounder()) {
            ret = true;
        }

        return ret;
    }

    public boolean isPrivileged() {
        boolean ret = false;

        // Covers admin, founder and co-founder, matching the roles isOrdinaryUser excludes;
        // contract singer is not part of it.
        if (isAdmin() || isFounder() || isCoFounder()) {
            ret = true;
        }

        return ret;
    }

    /**
     * <pre>
     *      按UserInfo的角色同步RoomBean中的管理员、广播员和联合房主列表。
     * </pre>
     */
    public void  syncUserRoles(UserInfo userInfo) {
        if (room != null) {
            // The lists are edited in place through RoomBean's getters, and contains/remove depend
            // on RoomUserModel equality; a null list is left untouched.
            RoomBean.RoomUserModel user = RoomBean.Companion.buildUserBeanByUserInfo(userInfo);
            if (user != null) {
                List<RoomBean.RoomUserModel> admins = room.getAdmins();
                if (admins != null) {
                    // Each list is brought in line with its flag: added when the flag is set and
                    // the user is absent, removed when the flag is clear and the user is present,
                    // otherwise unchanged.
                    if (admins.contains(user)) {
                        if (!user.isAdmin) {
                            admins.remove(user);
                        }
                    } else {
                        if (user.isAdmin) {
                            admins.add(user);
                        }
                    }
                }

                List<RoomBean.RoomUserModel> broads = room.getBroads();
                if (broads != null) {
                    if (broads.contains(user)) {
                        if (!user.isBroad) {
                            broads.remove(user);
                        }
                    } else {
                        if (user.isBroad) {
                            broads.add(user);
                        }
                    }
                }
                List<RoomBean.RoomUserModel> coOwners = room.getCoOwners();
                if (coOwners != null) {
                    if (coOwners.contains(user)) {
                        if (!user.isCoOwner) {
                            coOwners.remove(user);
                        }
                    } else {
                        if (user.isCoOwner) {
                            coOwners.add(user);
                        }
                    }
                }
            }
        }
    }

    public void setRoomMode(int roomMode) {
        if (room != null) {
            room.roomMode = roomMode;
        }
    }

    public void setItems(ObjectList items) {
        this.items = items;
    }

    public ObjectList getItems() {
        // Creates an empty list on first use, so this never returns null even after
        // setItems(null).
        if (items == null) {
            this.items = new ObjectList();
        }
        return this.items != null ? this.items : new ObjectList();
    }

    /**
     * Synchronized lazy creation, so reset() and the guardian scheduling share one
     * CompositeDisposable even when first used from different threads.
     */
    private synchronized CompositeDisposable getMSubs() {
        if (subs == null) {
            subs = new CompositeDisposable();
        }
        return subs;
    }
}
