/*
 * Tracks one seat's display state: the seated user, an emoji message, and a SeatItem that is
 * created on first access. updateSeatItem copies incoming seat data into that single SeatItem
 * instead of replacing it. The state queries combine userInfo with the item's seatStatus.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.bean.EmojiMessageBean;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.online.smgateway.bean.seat.SeatItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SeatState {
    private UserInfo userInfo;

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    private EmojiMessageBean emojiMessageBean;

    public final EmojiMessageBean getEmojiMessageBean() {
        return this.emojiMessageBean;
    }

    public final void setEmojiMessageBean(EmojiMessageBean emojiMessageBean) {
        this.emojiMessageBean = emojiMessageBean;
    }

    /**
     * Kotlin's lazy delegate runs SeatItemFactory once, on the first getSeatItem call, and every
     * later call returns the same SeatItem. The default lazy mode is synchronized.
     */
    private final Lazy seatItem$delegate = LazyKt.lazy((Function0) SeatItemFactory.INSTANCE);

    public SeatState() {
    }

    public final SeatItem getSeatItem() {
        Lazy delegate = this.seatItem$delegate;
        KProperty property = $$delegatedProperties[0];
        return (SeatItem) delegate.getValue();
    }

    /**
     * Field initializers run before this body, so getSeatItem creates the SeatItem here and the
     * seat ID is stamped on it.
     */
    public SeatState(int seatId) {
        SeatItem seatItem = this.getSeatItem();
        if (seatItem != null) {
            seatItem.seatId = seatId;
        }

    }

    /**
     * Copies seven fields onto the existing item, so anyone holding getSeatItem's result sees the
     * change. Only these seven fields are copied, and the seatItem argument must be non-null.
     */
    public final void updateSeatItem(SeatItem seatItem) {
        SeatItem currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.seatId = seatItem.seatId;
        }

        currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.seatStatus = seatItem.seatStatus;
        }

        currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.starLight = seatItem.starLight;
        }

        currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.userId = seatItem.userId;
        }

        currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.userName = seatItem.userName;
        }

        currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.isSpeaking = seatItem.isSpeaking;
        }

        currentSeatItem = this.getSeatItem();
        if (currentSeatItem != null) {
            currentSeatItem.onlyUpdateSpeakAnim = seatItem.onlyUpdateSpeakAnim;
        }

    }

    /**
     * True only when there is no user and seatStatus is 0. A set userInfo makes it false whatever
     * the status.
     */
    public final boolean isEmptySeatState() {
        if (this.userInfo == null) {
            SeatItem seatItem = this.getSeatItem();
            if (seatItem != null && seatItem.seatStatus == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same shape as isEmptySeatState, but for seatStatus 2.
     */
    public final boolean isLockState() {
        if (this.userInfo == null) {
            SeatItem seatItem = this.getSeatItem();
            if (seatItem != null && seatItem.seatStatus == 2) {
                return true;
            }
        }

        return false;
    }

    /**
     * Depends only on userInfo, not on seatStatus.
     */
    public final boolean isSpeakState() {
        return this.userInfo != null;
    }

    /**
     * Kotlin property metadata for seatItem at index 0, which getSeatItem reads.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SeatState.class), "seatItem", "getSeatItem()Lcom/lorrenia/quasato/online/smgateway/bean/multichat/SeatItem;"))};
}
