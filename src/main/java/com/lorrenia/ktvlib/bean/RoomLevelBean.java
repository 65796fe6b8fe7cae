/*
 * Describes a room's level: colors, icons, daily targets, experience progress, rule text and a
 * list of reward entries. Gson fills it from snake_case JSON keys, and it is copied through
 * Android Parcels. writeToParcel and the Parcel constructor handle all seventeen fields in one
 * fixed order, and the nested rewards go through RoomLevelRewardBean's own CREATOR.
 */
package com.lorrenia.ktvlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class RoomLevelBean implements Parcelable {
    public RoomLevelBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. The Parcel constructor reads ints and strings by
        // position, so inserting, removing or reordering a field on only one side misreads every
        // value after it.
        dest.writeInt(this.level);
        dest.writeString(this.levelTip);
        dest.writeString(this.backgroundColorStart);
        dest.writeString(this.backgroundColorEnd);
        dest.writeString(this.levelIconLarger);
        dest.writeString(this.levelIcon);
        dest.writeString(this.progressColorStart);
        dest.writeString(this.progressColorEnd);
        dest.writeInt(this.targetDailyOnlinePeople);
        dest.writeInt(this.targetDailyTime);
        dest.writeInt(this.todayAccumulativeTime);
        dest.writeInt(this.guideAudienceClaim);
        dest.writeInt(this.currentExperience);
        dest.writeInt(this.totalExperience);
        dest.writeString(this.experienceRule);
        // A null list is written as a length of -1 and read back as null. Otherwise each reward is
        // flattened by its own writeToParcel.
        dest.writeTypedList(this.levelRewardList);
        dest.writeString(this.moreLevel);
    }

    /**
     * Gson maps each field by the name in its SerializedName annotation, not by the Java field
     * name.
     */
    @SerializedName("level")
    public int level;

    @SerializedName("level_tip")
    public String levelTip;

    @SerializedName("background_color_start")
    public String backgroundColorStart;

    @SerializedName("background_color_end")
    public String backgroundColorEnd;

    @SerializedName("level_icon_larger")
    public String levelIconLarger;

    @SerializedName("level_icon")
    public String levelIcon;

    @SerializedName("progress_color_start")
    public String progressColorStart;

    @SerializedName("progress_color_end")
    public String progressColorEnd;

    /**
     * Ints stay 0 and strings stay null when the JSON leaves them out, because Gson builds this
     * class through its no-argument constructor.
     */
    @SerializedName("target_daily_online_people")
    public int targetDailyOnlinePeople;

    @SerializedName("target_daily_time")
    public int targetDailyTime;

    @SerializedName("today_accumulative_time")
    public int todayAccumulativeTime;

    @SerializedName("guide_audience_claim")
    public int guideAudienceClaim;

    @SerializedName("current_experience")
    public int currentExperience;

    @SerializedName("total_experience")
    public int totalExperience;

    @SerializedName("experience_rule")
    public String experienceRule;

    @SerializedName("level_reward_list")
    public List<RoomLevelRewardBean> levelRewardList;

    @SerializedName("more_level")
    public String moreLevel;


    protected RoomLevelBean(Parcel in) {
        this.level = in.readInt();
        this.levelTip = in.readString();
        this.backgroundColorStart = in.readString();
        this.backgroundColorEnd = in.readString();
        this.levelIconLarger = in.readString();
        this.levelIcon = in.readString();
        this.progressColorStart = in.readString();
        this.progressColorEnd = in.readString();
        this.targetDailyOnlinePeople = in.readInt();
        this.targetDailyTime = in.readInt();
        this.todayAccumulativeTime = in.readInt();
        this.guideAudienceClaim = in.readInt();
        this.currentExperience = in.readInt();
        this.totalExperience = in.readInt();
        this.experienceRule = in.readString();
        // Rebuilds the rewards as an ArrayList through RoomLevelRewardBean.CREATOR, matching
        // writeTypedList in writeToParcel.
        this.levelRewardList = in.createTypedArrayList(RoomLevelRewardBean.CREATOR);
        this.moreLevel = in.readString();
    }

    /**
     * Lets Android recreate single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<RoomLevelBean> CREATOR = new Creator<RoomLevelBean>() {
        @Override
        public RoomLevelBean createFromParcel(Parcel source) {
            return new RoomLevelBean(source);
        }

        @Override
        public RoomLevelBean[] newArray(int size) {
            return new RoomLevelBean[size];
        }
    };
}
