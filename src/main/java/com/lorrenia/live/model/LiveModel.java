/*
 * Describes one live room as parsed from JSON by Gson and passed between screens as a Parcelable,
 * and also accumulates statistics for one viewing session. Gson fills fields from JSON keys.
 * Because a public no-arg constructor exists, field initializers such as pkLimit and the statistic
 * defaults stay in place when a key is absent. writeToParcel and the Parcel constructor copy 45
 * fields in an identical order that starts with live_id and differs from declaration order. During
 * a session the update methods change the statistic fields, getLiveTime and getVideoLoadTime read
 * them, and resetLiveStaticData clears them before reuse.
 */
package com.lorrenia.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.LogUtils2;

import java.util.List;

@Keep
public class LiveModel implements Parcelable {
    @SerializedName("city")
    public String city;
    @SerializedName("country")
    public String country;
    @SerializedName("online_users")
    public String online_users;
    @SerializedName("hot_nub")
    public String hot_nub;
    @SerializedName("room_id")
    public long room_id;
    @SerializedName("is_lakh")
    public int is_lakh;
    //是否开启PK
    @SerializedName(value = "pk_limit")
    public int pkLimit = PkLimit.PK_SUPPORT;
    @SerializedName("room_addr")
    public String room_addr;
    @SerializedName("live_id")
    public long live_id;
    /**
     * Not written to or read from the parcel, so it is 0 on any copy created through CREATOR.
     */
    public int liveCategoryId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format. The Parcel constructor reads in exactly this sequence,
     * so a new field must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.live_id);
        dest.writeString(this.city);
        dest.writeString(this.country);
        dest.writeString(this.online_users);
        dest.writeLong(this.room_id);
        dest.writeInt(this.is_lakh);
        dest.writeString(this.deep_link);
        dest.writeInt(this.room_group);
        dest.writeString(this.room_addr);
        dest.writeString(this.name);
        dest.writeString(this.create_time);
        dest.writeString(this.stream_type);
        dest.writeTypedList(this.stream_info);
        // creator and guardian are nested Parcelables. writeParcelable stores their class names,
        // so null values survive the round trip.
        dest.writeParcelable(this.creator, flags);
        dest.writeString(this.live_photo);
        dest.writeString(this.hot_nub);
        dest.writeString(this.dist);
        dest.writeParcelable(this.guardian, flags);
        dest.writeLong(this.index);
        dest.writeInt(this.call_limit);
        dest.writeString(this.border_image_url);
        dest.writeString(this.outputWidth);
        dest.writeString(this.outputHeight);
        dest.writeString(this.videoBitRate);
        dest.writeString(this.bitRateMaxPercent);
        dest.writeString(this.bitRateMinPercent);
        dest.writeInt(this.audioEncBitRate);
        dest.writeInt(this.videoEncStrategy);
        dest.writeLong(this.buffer);
        dest.writeLong(this.live_stream_start_time);
        dest.writeLong(this.live_stream_connected_time);
        dest.writeLong(this.live_stream_end_time);
        dest.writeInt(this.end_type);
        dest.writeInt(this.paid_star_count);
        dest.writeInt(this.free_star_count);
        dest.writeInt(this.comment_count);
        dest.writeInt(this.gift_count);
        dest.writeString(this.result);
        dest.writeString(this.message);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bitrate_avg);
        dest.writeInt(this.delayMs_avg);
        dest.writeString(this.video_quality);
        dest.writeString(this.creatorPeerInfo);
        // pkLimit is written last, and it is also read last in the Parcel constructor.
        dest.writeInt(this.pkLimit);
    }


    public LiveModel() {
    }

    protected LiveModel(Parcel in) {
        this.live_id = in.readLong();
        this.city = in.readString();
        this.country = in.readString();
        this.online_users = in.readString();
        this.room_id = in.readLong();
        this.is_lakh = in.readInt();
        this.deep_link = in.readString();
        this.room_group = in.readInt();
        this.room_addr = in.readString();
        this.name = in.readString();
        this.create_time = in.readString();
        this.stream_type = in.readString();
        // Yields null when stream_info was null at write time.
        this.stream_info = in.createTypedArrayList(StreamInfoModel.CREATOR);
        this.creator = in.readParcelable(LiveUserModel.class.getClassLoader());
        this.live_photo = in.readString();
        this.hot_nub = in.readString();
        this.dist = in.readString();
        this.guardian = in.readParcelable(LiveHallGuardianBean.class.getClassLoader());
        this.index = in.readLong();
        this.call_limit = in.readInt();
        this.border_image_url = in.readString();
        this.outputWidth = in.readString();
        this.outputHeight = in.readString();
        this.videoBitRate = in.readString();
        this.bitRateMaxPercent = in.readString();
        this.bitRateMinPercent = in.readString();
        this.audioEncBitRate = in.readInt();
        this.videoEncStrategy = in.readInt();
        this.buffer = in.readLong();
        this.live_stream_start_time = in.readLong();
        this.live_stream_connected_time = in.readLong();
        this.live_stream_end_time = in.readLong();
        this.end_type = in.readInt();
        this.paid_star_count = in.readInt();
        this.free_star_count = in.readInt();
        this.comment_count = in.readInt();
        this.gift_count = in.readInt();
        this.result = in.readString();
        this.message = in.readString();
        this.isFollow = in.readByte() != 0;
        this.bitrate_avg = in.readInt();
        this.delayMs_avg = in.readInt();
        this.video_quality = in.readString();
        this.creatorPeerInfo = in.readString();
        // The parcelled value replaces the PK_SUPPORT initializer, so a copy keeps whatever
        // pkLimit the sender held.
        this.pkLimit = in.readInt();
    }

    public static final Parcelable.Creator<LiveModel> CREATOR = new Parcelable.Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel source) {
            return new LiveModel(source);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };

    @SerializedName("deep_link")
    public String deep_link;

    @SerializedName("room_group")
    public int room_group;

    public String name;
    public String dist;


    @SerializedName("guardian")
    public LiveHallGuardianBean guardian;

    @SerializedName("create_time")
    public String create_time;

    @SerializedName("stream_type")
    public String stream_type;

    @SerializedName("stream_info")
    public List<StreamInfoModel> stream_info;

    @SerializedName("creator")
    public LiveUserModel creator;

    @SerializedName("index")
    public long index;

    @SerializedName("live_photo")
    public String live_photo;

    /**
     * pushURL is not parcelled, so it is null on a copy created through CREATOR.
     */
    @SerializedName("push_url")
    public String pushURL;

    @SerializedName("call_limit")
    public int call_limit;

    /**
     * Not parcelled and not mapped by a SerializedName, so a copy created through CREATOR always
     * holds false.
     */
    public boolean psiCDNFlag;
    /* live border */
    @SerializedName("border_image_url")
    public String border_image_url;
    @SerializedName("outputWidth")
    public String outputWidth;
    @SerializedName("outputHeight")
    public String outputHeight;
    @SerializedName("videoBitRate")
    public String videoBitRate;
    @SerializedName("bitRateMaxPercent")
    public String bitRateMaxPercent;
    @SerializedName("bitRateMinPercent")
    public String bitRateMinPercent;
    @SerializedName("audioEncBitRate")
    public int audioEncBitRate;
    @SerializedName("videoEncStrategy")
    public int videoEncStrategy;
    /**
     * Statistics for the current viewing session. A value of -1 on the three timestamps means the
     * event has not happened yet, and getLiveTime and getVideoLoadTime test for this with > 0.
     */
    public long buffer = 0;
    public long live_stream_start_time = -1;
    public long live_stream_connected_time = -1;
    public long live_stream_end_time = -1;
    public int end_type = 0;
    public int paid_star_count = 0;
    public int free_star_count = 0;
    public int comment_count = 0;
    public int gift_count = 0;
    public String result = "";
    public String message = "";
    public boolean isFollow = false;

    public int bitrate_avg = 0;
    public int delayMs_avg = 0;
    public String video_quality = "unknow";

    public String creatorPeerInfo;

    /**
     * Restores each statistic to its initial value so the same model can be reused for a new
     * session. video_quality and creatorPeerInfo are left untouched, and the log call only records
     * that the reset happened.
     */
    public void resetLiveStaticData() {
        buffer = 0;
        live_stream_start_time = -1;
        live_stream_connected_time = -1;
        live_stream_end_time = -1;
        end_type = 0;
        paid_star_count = 0;
        free_star_count = 0;
        comment_count = 0;
        gift_count = 0;
        result = "";
        message = "";
        isFollow = false;
        bitrate_avg = 0;
        delayMs_avg = 0;
        LogUtils2.log("LiveRoomVideoDelegate", "重置打点数据");
    }

    /**
     * Accumulates, so repeated delays add up. buffer is cleared only by resetLiveStaticData.
     */
    public void updateBufferTime(long delyTime) {
        buffer += delyTime;
    }

    /**
     * Returns 0 until a connection time is set. After that it measures up to the end time, or up
     * to now while the stream is still running. Example: connected 1000 and end 5000 give 4000;
     * with end still -1 and a current time of 9000 it gives 8000. It compares against
     * System.currentTimeMillis, so the timestamps are expected in milliseconds.
     */
    public long getLiveTime() {
        long resultTime = 0;
        if (live_stream_connected_time > 0) {
            if (live_stream_end_time > 0) {
                resultTime = live_stream_end_time - live_stream_connected_time;
            } else {
                resultTime = System.currentTimeMillis() - live_stream_connected_time;
            }
        }
        return resultTime;
    }

    /**
     * Time from start to connection, or -1 while not connected. Example: start 1000 and connected
     * 1600 give 600.
     */
    public long getVideoLoadTime() {
        long resultTime = -1;
        if (live_stream_connected_time > 0) {
            resultTime = live_stream_connected_time - live_stream_start_time;
        }
        return resultTime;
    }

    public void setEndType(int type) {
        end_type = type;
    }

    /**
     * Both star counters add the given amount rather than replacing the total, so callers pass the
     * increment for each event.
     */
    public void updatePayStarCount(int count) {
        paid_star_count += count;
    }

    public void updateFreeStarCount(int count) {
        free_star_count += count;
    }

    /**
     * The comment and gift counters each grow by exactly one per call.
     */
    public void updateCommentCount() {
        comment_count++;
    }

    public void updateGiftCount() {
        gift_count++;
    }

    /**
     * Values for pkLimit. 2 is the default set on the field.
     */
    public interface PkLimit {
        int PK_BANNED = 1;
        int PK_SUPPORT = 2;
    }

    public interface LiveCallLimit {
        int ANCHOR_VERSION_NO_SUPPORT = 0;
        int ANCHOR_BANNED = 1;
        int SUPPORT = 2;
    }
}
