/*
 * Holds process-wide static gift, emoji, category, props and box lists, plus lookup helpers over
 * them. The danmu getters scan giftInfoList once and keep the first matching gift in a private
 * field. The id lookups instead search allGifts and boxList linearly on every call. LiveSdk reads
 * skipModules and emojiList to decide what to load, and its release nulls giftInfoList.
 */
package com.lorrenia.live;

import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPropsInfo;
import com.lorrenia.live.module.drawer.model.DrawerItem;
import com.lorrenia.live.module.emoji.bean.EmojiInfoEntity;
import com.lorrenia.live.module.gift.play.GiftManager;
import com.lorrenia.quasato.user.UserManager;

import java.util.List;

public class GiftCache {
    
    /**
     * Set by getVipDanmuGift and never cleared here, so it outlives giftInfoList being replaced or
     * nulled.
     */
    private static GiftInfoModel vipDanmuGift = null;
    
    private static GiftInfoModel normalDanmuGift = null;
    
    public static List<GiftInfoModel> giftInfoList = null;
    
    public static List<GiftInfoModel> allGifts = null;
    
    public static List<EmojiInfoEntity> emojiList = null;
    
    public static List<DrawerItem> categoryList = null;
    
    public static String defaultText = "";
    
    public static List<GiftPropsInfo> propsList = null;
    
    public static List<GiftBoxInfo> boxList = null;
    
    public static boolean skipModules = false;
    
    public static int giftTypeLimitI = 6;
    public static int giftTypeLimitJ = 6;
    public static int giftTypeLimitK = 6;
    public static int giftTypeLimitL = 6;

    /**
     * How many more times each chat hint (comment, share, follow, gift) may be shown in this
     * process; ChatDelegate counts each down as it shows the hint, so each shows once.
     */
    public static int remainingCommentGuides = 1;
    public static int remainingShareGuides = 1;
    public static int remainingFollowGuides = 1;
    public static int remainingGiftGuides = 1;
    
    /**
     * Returns the first LIVE or KTV gift flagged as VIP danmu. It stays null, and the list is
     * scanned again on the next call, when the list is null, empty or has no match.
     */
    public static GiftInfoModel getVipDanmuGift() {
        if (vipDanmuGift == null && giftInfoList != null && giftInfoList.size() > 0) {
            for (GiftInfoModel gift : giftInfoList) {
                if ((gift.isSourceMatch("LIVE") || gift.isSourceMatch("KTV"))
                    && gift.isVipDanmu()) {
                    vipDanmuGift = gift;
                    break;
                }
            }
        }
        return vipDanmuGift;
    }
    
    public static GiftInfoModel getNormalDanmuGift() {
        if (normalDanmuGift == null && giftInfoList != null && giftInfoList.size() > 0) {
            for (GiftInfoModel gift : giftInfoList) {
                if ((gift.isSourceMatch("LIVE") || gift.isSourceMatch("KTV"))
                    && gift.isNormalDanmu()) {
                    normalDanmuGift = gift;
                    break;
                }
            }
        } else {
            if (giftInfoList == null) {
                GiftManager.getInstance().preload();
            }
        }
        return normalDanmuGift;
    }
    
    /**
     * VIP users get the VIP gift with no fallback, so the result can be null while a normal gift
     * exists. Everyone else gets the normal gift, including when no user is signed in. Both
     * getters run on each call, so the preload side effect can fire either way.
     */
    public static GiftInfoModel getDisplayGift() {
        GiftInfoModel vip = GiftCache.getVipDanmuGift();
        GiftInfoModel common = GiftCache.getNormalDanmuGift();
        boolean isVip = UserManager.INSTANCE.getCurrentUser() != null && UserManager.INSTANCE.getCurrentUser().isVip;
        if (!isVip) {
            vip = common;
        }
        return vip;
    }
    
    /**
     * Searches allGifts, not giftInfoList. The first gift with a matching id wins, and the result
     * is null when the list is null or holds no match.
     */
    public static GiftInfoModel findGiftById(int giftId) {
        if (allGifts != null) {
            for (GiftInfoModel gift : allGifts) {
                if (gift.gift_id == giftId) {
                    return gift;
                }
            }
        }
        return null;
    }
    
    public static GiftBoxInfo findBoxById(int boxId) {
        if (boxList != null) {
            for (GiftBoxInfo box : boxList) {
                if (box.getBoxId() == boxId) {
                    return box;
                }
            }
        }
        return null;
    }
}
