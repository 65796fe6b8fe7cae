/*
 * Describes the performance currently on stage, parsed from a ChorusProto.Performance with its
 * QueueExtra session and the singer's UserInfo from UserInfoCache. Its methods combine sing_way,
 * status and uid with UserManager's current user. From these they decide who is singing and
 * whether the local user is the starting singer, the chorus partner or an applicant. Unlike
 * QueueItem it is not Parcelable, and parseProto never sets is_follow.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import com.lorrenia.framework.chorus.ChorusProto;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;

public class Singer {

    public long uid;
    public long song_id;
    public String song_name;
    public int duration;
    public long current_time;
    public int status;
    public long singing_id;

    public int sing_way;
    public QueueExtra queueExtra;
    public int stream_type;
    public boolean is_follow;
    private UserInfo userInfo;

    /**
     * The getters map crosswise: uid from the song id, song_id from the owner id, duration from
     * rank, current_time from score, singing_id from the duration and stream_type from the seat
     * index. uid is assigned before the cache lookup that depends on it.
     */
    public Singer parseProto(ChorusProto.Performance singer) {
        uid = singer.getSongId();
        song_id = singer.getOwnerId();
        song_name = singer.getName();
        duration = singer.getRank();
        current_time = singer.getScore();
        status = singer.getState();
        singing_id = singer.getDurationMs();
        sing_way = singer.getModeValue();
        queueExtra = new QueueExtra().parseProto(singer.getSession());
        stream_type = singer.getSeatIndex();
        userInfo = UserInfoCache.getInstance().getUser(uid);
        return this;
    }

    @Override
    public String toString() {
        return "Singer{" +
                "uid=" + uid +
                ", song_id=" + song_id +
                ", song_name='" + song_name + '\'' +
                ", duration=" + duration +
                ", current_time=" + current_time +
                ", status=" + status +
                ", singing_id=" + singing_id +
                ", sing_way=" + sing_way +
                ", queueExtra=" + queueExtra +
                ", userInfo=" + userInfo +
                ", is_follow=" + is_follow +
                '}';
    }

    /**
     * Mirrors the numbers of ChorusProto.PerformState, so status, which holds a raw state number,
     * can be compared with plain int equality.
     */
    public static class SingerStatus {
        public static final int INIT = ChorusProto.PerformState.INIT.getNumber();
        public static final int SINGING = ChorusProto.PerformState.SINGING.getNumber();
        public static final int FINISH = ChorusProto.PerformState.FINISH.getNumber();
        public static final int GIVEUP = ChorusProto.PerformState.GIVEUP.getNumber();
    }


    public boolean isChorus() {
        return sing_way == 1;
    }

    public boolean isSolo() {
        // Any sing_way other than 1, including 0 or an unknown mode, counts as solo.
        return !isChorus();
    }

    public boolean isSinging() {
        // A uid of 0 or less means no singer, so SINGING status alone is not enough.
        return uid > 0 && status == SingerStatus.SINGING;
    }

    public boolean isMeInSinger() {
        // True for the starting singer in any mode, or for the chorus partner named by
        // queueExtra.chorus_uid.
        return UserManager.INSTANCE.isCurrentUser(String.valueOf(uid)) || isMeChorusSecondary();
    }

    public boolean isMeStartSinger() {
        return UserManager.INSTANCE.isCurrentUser(String.valueOf(uid));
    }


    public boolean isMeChorusSecondary() {
        return isChorus() && queueExtra != null && UserManager.INSTANCE.isCurrentUser(String.valueOf(queueExtra.chorus_uid));
    }

    public boolean isMeInCurrentChorusMap() {
        // Checks applicants, not the accepted partner: true when the current user id is a key in
        // the session's applicant map, whatever that applicant's status.
        return isChorus() && queueExtra != null && queueExtra.chorus_applys_map.containsKey(Long.valueOf(UserManager.INSTANCE.getCurrentUserId()));
    }

    public boolean isMeChorusFirst() {
        return isChorus() && UserManager.INSTANCE.isCurrentUser(String.valueOf(uid));
    }

    public UserInfo getUserInfo() {
        // Falls back to the cache while the stored value is null, as in QueueItem.
        if (userInfo == null) {
            userInfo = UserInfoCache.getInstance().getUser(uid);
        }
        return userInfo;
    }


    /**
     * Null-safe static checks for callers holding a Singer that may be absent. Active means INIT
     * or SINGING with a positive uid, so a FINISH or GIVEUP singer is inactive.
     */
    public static boolean isSingerActive(Singer singer) {
        return singer != null && singer.uid > 0 && (singer.status == Singer.SingerStatus.INIT || singer.status == Singer.SingerStatus.SINGING);
    }

    public static boolean isSingerSinging(Singer singer) {
        return singer != null && singer.uid > 0 && singer.status == Singer.SingerStatus.SINGING;
    }

    public static boolean isSingerInit(Singer singer) {
        return singer != null && singer.uid > 0 && singer.status == Singer.SingerStatus.INIT;
    }
}
