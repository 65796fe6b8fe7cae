/*
 * Room-scoped record of one gift send: sender, receiver, count, play model, icons, action type and
 * box rebate. It can be copied with clone.
 */
package com.lorrenia.ktvlib.bean;

import com.lorrenia.live.model.GiftPlayModel;
import com.lorrenia.quasato.online.bean.BaseRoomInfo;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

public class GiftSendBean extends BaseRoomInfo implements Cloneable {

    /**
     * Candidate values for chatActionType.
     */
    public static final int ACTION_TYPE_GIFT_FROM_BOX = 1;
    public static final int ACTION_TYPE_GIFT_FROM_BOX_WITH_REBATE = 2;
    public static final int ACTION_TYPE_GIFT = 3;

    public UserInfo fromUser;

    public UserInfo toUser;

    public int giftCount;

    public GiftPlayModel giftPlayModel;

    public String giftIcon;

    public String giftBoxIcon;

    public int chatActionType;

    public int boxRebate;
    //是否给全体用户送礼物
    public boolean isSendAllUserGift = false;


    /**
     * Shallow copy through Object.clone, so the UserInfo and GiftPlayModel references are shared
     * with the original. Returns null if cloning throws.
     */
    @Override
    public GiftSendBean clone() {
        GiftSendBean o = null;
        try {
            o = (GiftSendBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
