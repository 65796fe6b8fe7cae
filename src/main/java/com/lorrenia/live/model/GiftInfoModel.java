/*
 * Holds one gift, prop or blind box as shown in gift lists and played as an animation. Its public
 * fields are set from the catalogue or from backpack entries. Its natural order sorts the
 * backpack. Among gifts whose type does not exceed the VIP danmu type, it orders by remaining time
 * and then by id; otherwise it orders by type first. The type predicates compare type with
 * GiftType values, use_limit drives the scene and activity checks, and img_bag is turned into file
 * names under the GiftResourceCache directory.
 */
package com.lorrenia.live.model;

import android.text.TextUtils;

import com.lorrenia.live.module.gift.GiftType;
import com.lorrenia.live.module.gift.play.GiftResourceCache;

/**
 * 礼物model
 */
public class GiftInfoModel implements Cloneable, Comparable<GiftInfoModel> {

    public int gift_id;
    //礼物名称
    public String name;
    //礼物价格
    public int gold;
    //礼物类型
    public int type;

    public int starlight;

    public String icon;
    public String image;
    public int gift_num;
    //使用限制
    public String use_limit;
    //过期时间
    public long expire_time;
    //剩余时间
    public long remaining_time;
    public int remaining_count;
    //礼物资源包地址
    public String img_bag;

    //发送礼物方式
    private int send_type;

    /**
     * Defaults to empty rather than null until setIds is called.
     */
    private String ids = "";//背包礼物的bag id,由于多个扩充在一起会有多个id

    private GiftPropsInfo.PropsFormat propsFormat;

    public interface SendGiftType {
        public final static int SEND_GIFT_FREE_TYPE = 0;            //免费礼物
        public final static int SEND_GIFT_TYPE = 1;                 //礼物
        public final static int SEND_BAGGAGE_GIFT_TYPE = 2;         //背包礼物
    }

    public interface LimitType {
        String LIVE = "LIVE";
        String KTV = "KTV";
        String KTV_CHAT = "KTV_CHAT";
        String RECORDING = "RECORDING";
    }

    @Override
    public String toString() {
        return "GiftInfoModel{" +
                "gift_id=" + gift_id +
                ", name='" + name + '\'' +
                ", gold=" + gold +
                ", type=" + type +
                ", starlight=" + starlight +
                ", icon='" + icon + '\'' +
                ", image='" + image + '\'' +
                ", img_bag='" + img_bag + '\'' +
                ", gift_num=" + gift_num +
                ", use_limit='" + use_limit + '\'' +
                '}';
    }

    @Override
    public int compareTo(GiftInfoModel o) {
        int result = 0;
        //两者类型都不大于 VIP 弹幕时，只按剩余时间和礼物id排序
        if (type <= GiftType.DANMU_VIP.value && o.type <= GiftType.DANMU_VIP.value) {
            result = Long.compare(remaining_time, o.remaining_time);
            if (result == 0) {
                result = gift_id - o.gift_id;
            }

        } else {
            result = this.type - o.type;
            if (result == 0) {
                result = Long.compare(remaining_time, o.remaining_time);
                if (result == 0) {
                    result = gift_id - o.gift_id;
                }
            }
        }
        return result;
    }

    //深复制
    @Override
    public Object clone() {
        GiftInfoModel stu = null;
        try {
            // super.clone copies every field shallowly, and only propsFormat is then copied again.
            // When propsFormat is null, the resulting exception is caught and the shallow copy is
            // returned with a null propsFormat. Null is returned only if super.clone itself fails.
            stu = (GiftInfoModel) super.clone();
            if (stu != null) {
                stu.propsFormat = (GiftPropsInfo.PropsFormat) this.propsFormat.clone();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stu;
    }


    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }


    public GiftPropsInfo.PropsFormat getPropsFormat() {
        return propsFormat;
    }

    public void setPropsFormat(GiftPropsInfo.PropsFormat propsFormat) {
        this.propsFormat = propsFormat;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public boolean isFullScreenGift() {
        return type == GiftType.GIFT_FULL_SCREEN.value || type == GiftType.GIFT_FULL_SVGA.value;
    }


    public boolean isSVGAFullGift() {
        return type == GiftType.GIFT_FULL_SVGA.value;
    }


    public boolean isBackPack() {
        // Types from HORSE up to, but not including, 1100 count as backpack items.
        return type >= GiftType.HORSE.value && type < 1100;
    }

    public boolean isNormalGift() {
        return type == GiftType.GIFT_NORMAL.value;
    }

    public boolean isNormalDanmu() {
        return type == GiftType.DANMU_NORMAL.value;
    }

    public boolean isVipDanmu() {
        return type == GiftType.DANMU_VIP.value;
    }

    /**
     * gift 是否在 某一使用场景
     *
     * @return true:在场景中，false:不在
     */
    public boolean isSourceMatch(String source) {
        // Substring test: a source that appears anywhere inside use_limit matches, and an empty
        // use_limit never matches.
        return (!TextUtils.isEmpty(use_limit) && use_limit.contains(source));
    }

    /**
     * gift 是否在 某一场景内，如 活动场景
     *
     * @return true:在活动中，false:不在
     */
    public boolean isActivitySource(String activityId) {
        // Wrapping in commas turns this into a whole-entry match in a comma-separated list:
        // use_limit "12,34" matches "34" but not "3".
        String tempLimit = "," + use_limit + ",";
        return tempLimit.contains("," + activityId + ",");
    }

    public String getResourceFileName() {
        String tempName = "";

        // For example, "a/b/gift.zip" gives "gift", and "a.b/gift" gives "gift". Without both a slash
        // and a dot, the whole img_bag is returned.
        if (!TextUtils.isEmpty(img_bag)) {
            tempName = img_bag;
            if (img_bag.contains("/") && img_bag.contains(".")) {
                int start = img_bag.lastIndexOf("/") + 1;
                int end = img_bag.lastIndexOf(".");
                tempName = img_bag.substring(start, end >= start ? end : img_bag.length());
            }
        }

        return tempName;
    }

    public String getZipFileName() {
        String tempName = "";

        if (!TextUtils.isEmpty(img_bag)) {
            if (img_bag.contains("/")) {
                // Keeps the text after the last slash, so "a/b/gift.zip" gives "gift.zip"; without
                // a slash the name is empty.
                tempName = img_bag.substring(img_bag.lastIndexOf("/") + 1);
            }
        }

        return tempName;
    }

    public String getFilePath() {
        // With no slash in img_bag, this is just the resource directory.
        return GiftResourceCache.getInstance().getResourceDir() + getZipFileName();
    }

}
