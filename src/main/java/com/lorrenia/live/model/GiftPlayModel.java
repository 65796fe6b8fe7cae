/*
 * Carries everything one gift animation play needs: the gift and count, the sender and receivers,
 * the frames or path list, and any lucky-box origin. All fields are public and set by the caller,
 * and isFromLuckyBox is the only method that derives a value.
 */
package com.lorrenia.live.model;

import android.graphics.drawable.AnimationDrawable;

import com.lorrenia.quasato.user.model.BaseUserModel;

import java.util.List;

/**
 * 礼物动画信息
 */
public class GiftPlayModel {

    public AnimationDrawable animationDrawable;
    public List<String> mGiftPathList;

    public GiftInfoModel gift;
    public int count;
    public int totalTime = 0;

    public BaseUserModel fromUser;
    public long toUserId;
    public BaseUserModel toUser;
    public String workId;
    public long singingId;
    public long toSubUserId;
    //座位星光值
    public int seatStarlight;
    public int mAllSeatGuestcount;
    public PathAnimBean pathAnimBean;

    public LuckyBoxInfo luckyBoxInfo;

    public boolean isAllSeatGuests = false;

    public String batchId = "";//当次发礼物的ID

    /**
     * 判断来源是盲盒
     */
    public boolean isFromLuckyBox() {
        // A box id of 0 counts as no box, the same as a missing luckyBoxInfo.
        return (luckyBoxInfo != null && luckyBoxInfo.getBoxId() != 0);
    }

    public String boxIcon = "";

    @Override
    public String toString() {
        // Leaves out toUser, the seat fields, pathAnimBean, isAllSeatGuests and boxIcon.
        return "GiftPlayModel{" +
                "animationDrawable=" + animationDrawable +
                ", mGiftPathList=" + mGiftPathList +
                ", gift=" + gift +
                ", count=" + count +
                ", totalTime=" + totalTime +
                ", fromUser=" + fromUser +
                ", toUserId=" + toUserId +
                ", workId='" + workId + '\'' +
                ", toSubUserId=" + toSubUserId +
                ", luckyBoxInfo=" + luckyBoxInfo +
                ", batchId=" + batchId +
                '}';
    }
}
