/*
 * Carries one barrage entry for display: the text and sender, optional bitmaps and a nine-patch
 * drawable for badges, noble tags and rewards, a guard flag, and slots for one room-wide notify,
 * system message, task reward and gift broadcast payload each. compareTo orders entries by
 * priority, highest first, then by earlier receive time, which the constructor takes from
 * SystemClock.elapsedRealtime so the order is unaffected by wall-clock changes. Every field is
 * mutable through final accessors, including the receive time used for ordering.
 */
package com.lorrenia.quasato.online.bean.danmu;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.SystemClock;

import com.lorrenia.quasato.online.bean.GiftBroadcast;
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean;
import com.lorrenia.quasato.online.bean.RoomSystemDanMuBean;
import com.lorrenia.quasato.online.bean.TaskEnergyReward;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public final class DanMuBean implements Comparable<DanMuBean> {
    private UserInfo userInfo;
    /**
     * Starts empty so getText returns "" rather than null until setText is called.
     */
    private String text = "";
    //弹幕类型
    private int type;
    //用于区分不同的弹幕
    private long id;
    private Bitmap bitmap;
    private Bitmap badgeBitmap;
    private Bitmap badgeBgBitmap;
    private Bitmap nobleTagBitmap;
    private NinePatchDrawable nobleDrawable;
    private boolean isGuardUser;//是否是守护用户
    private Bitmap rewardBitmap;  //打赏礼物
    private RoomAllNotifyBean allNotifyBean;
    private RoomSystemDanMuBean roomSystemDanMuBean;
    private TaskEnergyReward taskEnergyReward;
    /**
     * Stays -1 until setDanMuType is called; separate from the type passed to the constructor.
     */
    private int danMuType = -1;
    private GiftBroadcast giftBroadcast;
    //优先级，值越大越先出现
    private int priority;
    //接收时间
    private long receive_time;

    /**
     * Empty entry with id 0, type 0 and no user or images; the receive time is still stamped.
     */
    public DanMuBean() {
        this(0L, null, 0, null, null, null, null, null);
    }

    public DanMuBean(long id, Bitmap bitmap, int type, UserInfo userBean, Bitmap badgeBitmap, Bitmap badgeBgBitmap, Bitmap nobleTagBitmap, NinePatchDrawable nobleDrawable) {
        this.id = id;
        this.bitmap = bitmap;
        this.type = type;
        this.userInfo = userBean;
        this.badgeBitmap = badgeBitmap;
        this.badgeBgBitmap = badgeBgBitmap;
        this.nobleTagBitmap = nobleTagBitmap;
        this.nobleDrawable = nobleDrawable;
        // Stamping here makes creation order the tie-break in compareTo; setReceive_time can later
        // replace it.
        this.receive_time = SystemClock.elapsedRealtime();
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final long getId() {
        return id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBadgeBitmap() {
        return badgeBitmap;
    }

    public final void setBadgeBitmap(Bitmap bitmap) {
        this.badgeBitmap = bitmap;
    }

    public final Bitmap getBadgeBgBitmap() {
        return badgeBgBitmap;
    }

    public final void setBadgeBgBitmap(Bitmap bitmap) {
        this.badgeBgBitmap = bitmap;
    }

    public final Bitmap getNobleTagBitmap() {
        return nobleTagBitmap;
    }

    public final void setNobleTagBitmap(Bitmap bitmap) {
        this.nobleTagBitmap = bitmap;
    }

    public final NinePatchDrawable getNobleDrawable() {
        return nobleDrawable;
    }

    public final void setNobleDrawable(NinePatchDrawable ninePatchDrawable) {
        this.nobleDrawable = ninePatchDrawable;
    }

    public final boolean isGuardUser() {
        return isGuardUser;
    }

    public final void setGuardUser(boolean isGuardUser) {
        this.isGuardUser = isGuardUser;
    }

    public final Bitmap getRewardBitmap() {
        return rewardBitmap;
    }

    public final void setRewardBitmap(Bitmap bitmap) {
        this.rewardBitmap = bitmap;
    }

    public final RoomAllNotifyBean getAllNotifyBean() {
        return allNotifyBean;
    }

    public final void setAllNotifyBean(RoomAllNotifyBean roomAllNotifyBean) {
        this.allNotifyBean = roomAllNotifyBean;
    }

    public final RoomSystemDanMuBean getRoomSystemDanMuBean() {
        return roomSystemDanMuBean;
    }

    public final void setRoomSystemDanMuBean(RoomSystemDanMuBean roomSystemDanMuBean) {
        this.roomSystemDanMuBean = roomSystemDanMuBean;
    }

    public final TaskEnergyReward getTaskEnergyReward() {
        return taskEnergyReward;
    }

    public final void setTaskEnergyReward(TaskEnergyReward taskEnergyReward) {
        this.taskEnergyReward = taskEnergyReward;
    }

    public final int getDanMuType() {
        return danMuType;
    }

    public final void setDanMuType(int danMuType) {
        this.danMuType = danMuType;
    }

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final GiftBroadcast getGiftBroadcast() {
        return giftBroadcast;
    }

    public final void setGiftBroadcast(GiftBroadcast giftBroadcast) {
        this.giftBroadcast = giftBroadcast;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final long getReceive_time() {
        return receive_time;
    }

    public final void setReceive_time(long receive_time) {
        this.receive_time = receive_time;
    }

    /**
     * 弹幕排序规则:
     * 1.优先级数值越大，越靠前
     * 2.如果相等，则根据时间戳判断，越小的越靠前
     */
    @Override
    public int compareTo(DanMuBean item) {
        // Arguments are swapped so a higher priority yields a negative result and sorts first:
        // priorities 5 and 3 give Integer.compare(3, 5) = -1 for the 5 entry. Integer.compare also
        // avoids the overflow a subtraction could hit.
        int result = Integer.compare(item.priority, priority);
        if (result == 0) {
            // Equal priorities fall to receive time: entries received at 1000 and 1500 give -1 for
            // the 1000 one. Equal priority and time return 0, which a TreeSet treats as the same
            // element.
            result = Long.compare(receive_time, item.receive_time);
        }
        return result;
    }

    public String toString() {
        // Labelled DanMuAnimBean, and leaves out the reward bitmap, system, task and gift
        // payloads, priority and receive time.
        return "DanMuAnimBean(userInfo=" + this.userInfo + ", text='" + this.text + "', type=" + this.type + ", id=" + this.id + ", bitmap=" + this.bitmap + ", badgeBitmap=" + this.badgeBitmap + ", badgeBgBitmap=" + this.badgeBgBitmap + ", nobleTagBitmap=" + this.nobleTagBitmap + ", nobleDrawable=" + this.nobleDrawable + ", isGuardUser=" + this.isGuardUser + ", allNotifyBean=" + this.allNotifyBean + ", danMuType=" + this.danMuType + ')';
    }
}
