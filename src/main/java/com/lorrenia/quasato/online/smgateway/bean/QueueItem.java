/*
 * Represents one song entry in the singing queue. It is built from a ChorusProto.Join message
 * together with its QueueExtra session data and the queuing user's UserInfo from UserInfoCache. It
 * can travel through a Parcel, carrying the nested QueueExtra and the UserInfo snapshot along. It
 * also answers whether the entry is a chorus and whether the current user started it.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.framework.chorus.ChorusProto;
import com.lorrenia.quasato.online.smgateway.cache.UserInfoCache;
import com.lorrenia.quasato.user.UserManager;

public class QueueItem implements Parcelable {

    public long uid;
    public long song_id;
    public String song_name;
    public int duration;
    /**
     * Not set by parseProto: it stays false unless a caller sets it, and it survives parceling as
     * a single byte.
     */
    public boolean isLogRemoved = false;
    public long singing_id;

    public int sing_way;
    public QueueExtra queueExtra;

    public QueueItem() {

    }

    /**
     * Field names do not match the message getters: song_id comes from the room id, song_name from
     * the nickname, duration from the seat and singing_id from the timestamp. The cache lookup
     * uses uid, so uid must be assigned first.
     */
    public QueueItem parseProto(ChorusProto.Join queueItem) {
        uid = queueItem.getUserId();
        song_id = queueItem.getRoomId();
        song_name = queueItem.getNickname();
        duration = queueItem.getSeat();
        singing_id = queueItem.getTimestamp();
        sing_way = queueItem.getModeValue();
        queueExtra = new QueueExtra().parseProto(queueItem.getSession());
        userInfo = UserInfoCache.getInstance().getUser(uid);
        return this;
    }

    private UserInfo userInfo;

    /**
     * Retries the cache whenever the stored value is null, so a user missing from the cache at
     * parse time can still be found later. Once the value is non-null, the stored object is
     * returned without refreshing.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserInfoCache.getInstance().getUser(uid);
        }
        return userInfo;
    }


    public boolean isChorus() {
        // sing_way holds the numeric mode from the message, and only 1 counts as chorus.
        return sing_way == 1;

    }

    public boolean isMeChorusFirst() {
        // True only for chorus entries whose uid is the logged-in user, compared as the decimal
        // string of uid.
        return isChorus() && UserManager.INSTANCE.isCurrentUser(String.valueOf(uid));
    }

    @Override
    public String toString() {
        return "QueueItem{" +
                "uid=" + uid +
                ", song_id=" + song_id +
                ", song_name='" + song_name + '\'' +
                ", duration=" + duration +
                ", isLogRemoved=" + isLogRemoved +
                ", singing_id=" + singing_id +
                ", sing_way=" + sing_way +
                ", queueExtra=" + queueExtra +
                ", userInfo=" + userInfo +
                '}';
    }

    /**
     * Field order here must match writeToParcel exactly, including the boolean stored as one byte
     * (nonzero reads as true) and the two nested Parcelables read last.
     */
    protected QueueItem(Parcel in) {
        this.uid = in.readLong();
        this.song_id = in.readLong();
        this.song_name = in.readString();
        this.duration = in.readInt();
        this.isLogRemoved = in.readByte() != 0;
        this.singing_id = in.readLong();
        this.sing_way = in.readInt();
        this.queueExtra = in.readParcelable(QueueExtra.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<QueueItem> CREATOR = new Parcelable.Creator<QueueItem>() {
        @Override
        public QueueItem createFromParcel(Parcel source) {
            return new QueueItem(source);
        }

        @Override
        public QueueItem[] newArray(int size) {
            return new QueueItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeLong(this.song_id);
        dest.writeString(this.song_name);
        dest.writeInt(this.duration);
        dest.writeByte(this.isLogRemoved ? (byte) 1 : (byte) 0);
        dest.writeLong(this.singing_id);
        dest.writeInt(this.sing_way);
        dest.writeParcelable(this.queueExtra, flags);
        dest.writeParcelable(this.userInfo, flags);
    }
}
