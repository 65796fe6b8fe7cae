/*
 * Gson-mapped record of one task energy reward: the receiving user, a round, a reward count, image
 * and action time, and an int reward kind matched against the LEVEL_REWARD_TYPE constants. Gson
 * builds it through the implicit no-argument constructor, so a payload missing reward_img or
 * reward_type keeps the initializer values. Accessors are final and the class cannot be extended.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public final class TaskEnergyReward {

    public static final Companion Companion = new Companion();

    /**
     * Reward kind codes run 1 through 7 and are compared with rewardType; gold doubles as its
     * default.
     */
    public static final int LEVEL_REWARD_TYPE_GOLD = 1;

    public static final int LEVEL_REWARD_TYPE_GIFT = 2;

    public static final int LEVEL_REWARD_TYPE_MEDAL = 3;

    public static final int LEVEL_REWARD_TYPE_PROP = 4;

    public static final int LEVEL_REWARD_TYPE_BARRAGE = 5;

    public static final int LEVEL_REWARD_TYPE_BUBBLE = 6;

    public static final int LEVEL_REWARD_TYPE_PENDANT = 7;

    /**
     * A String code read from type, separate from the int rewardType.
     */
    @SerializedName(value = "type")
    private String type;

    @SerializedName(value = "user_id")
    private String userId;

    @SerializedName(value = "user_name")
    private String userName;

    @SerializedName(value = "user_portrait")
    private String userPortrait;

    @SerializedName(value = "round")
    private int round;

    @SerializedName(value = "reward_count")
    private int rewardCount;

    /**
     * Starts as an empty string, so a payload without reward_img reads back "" rather than null.
     */
    @SerializedName(value = "reward_img")
    private String rewardImg = "";

    @SerializedName(value = "action_time")
    private long actionTime;

    /**
     * Defaults to 1, the gold code, when the payload omits reward_type.
     */
    @SerializedName(value = "reward_type")
    private int rewardType = LEVEL_REWARD_TYPE_GOLD;

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final String getUserPortrait() {
        return userPortrait;
    }

    public final void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public final int getRound() {
        return round;
    }

    public final void setRound(int round) {
        this.round = round;
    }

    public final int getRewardCount() {
        return rewardCount;
    }

    public final void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public final String getRewardImg() {
        return rewardImg;
    }

    public final void setRewardImg(String rewardImg) {
        this.rewardImg = rewardImg;
    }

    public final long getActionTime() {
        return actionTime;
    }

    public final void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public final int getRewardType() {
        return rewardType;
    }

    public final void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    /**
     * Holds nothing and has a private constructor, so the static Companion field is its only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Only rewardImg is quoted, so an empty image shows as '' in the output.
     */
    public String toString() {
        return "TaskEnergyReward(type=" + type + ", userId=" + userId + ", userName=" + userName + ", userPortrait=" + userPortrait + ", round=" + round + ", rewardCount=" + rewardCount + ", rewardImg='" + rewardImg + "', actionTime=" + actionTime + ", rewardType=" + rewardType + ')';
    }
}
