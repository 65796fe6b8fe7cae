/*
 * Turns gift and prop data into lists of GiftInfoModel for display. It offers a generic predicate
 * filter, a filter by activity or usage scene, a converter for blind-box entries, and a backpack
 * builder. The backpack builder joins the server's backpack entries with the gift and prop
 * catalogues held in GiftCache and then sorts the result. It runs buildOtherGifts and then
 * buildBackpackProps, so those catalogues must be loaded first; while either one is null, its part
 * of the backpack comes back empty. Input lists are copied into a CopyOnWriteArrayList before
 * iteration, so each loop runs over a snapshot of the caller's list.
 */
package com.lorrenia.live.animation;

import android.text.TextUtils;

import com.lorrenia.live.GiftCache;
import com.lorrenia.live.model.GiftBoxInfo;
import com.lorrenia.live.model.GiftInfoModel;
import com.lorrenia.live.model.GiftPropsInfo;
import com.lorrenia.live.network.model.response.GiftBackpackResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GiftListUtils {

    /**
     * Keeps the items for which hook returns true, in their original order, and trims the returned
     * ArrayList to its final size.
     */
    public static <T> List<T> filter(List<T> list, ItemFilter<T> hook) {
        ArrayList<T> result = new ArrayList<>();
        for (T val : list) {
            if (hook.test(val))
                result.add(val);
        }
        result.trimToSize();
        return result;
    }

    /**
     * Predicate used by filter; it is called once per item.
     */
    public static interface ItemFilter<T> {
        boolean test(T item);
    }


    /**
     * 过滤礼物：只保留普通礼物和全屏礼物，再按活动或使用场景筛选
     *
     */
    public static <B extends GiftInfoModel> List<B> filterByActivityOrSource(List<B> list, String mActivityId, String mSource) {
        // Keeps only normal and full-screen gifts. A non-empty activity id takes priority: the
        // gift must list that id in use_limit, and the source is then ignored. With no activity
        // id, the gift's use_limit must contain the source. A null list yields an empty list.
        List<B> tempList = new ArrayList<>();
        if (list != null) {
            CopyOnWriteArrayList<B> collect = new CopyOnWriteArrayList<>(list);
            for (B val : collect) {
                if (val.isNormalGift() || val.isFullScreenGift()) {
                    if (!TextUtils.isEmpty(mActivityId)) {
                        if (val.isActivitySource(mActivityId)) {
                            tempList.add(val);
                        }
                    } else {
                        if (val.isSourceMatch(mSource)) {
                            tempList.add(val);
                        }
                    }
                }
            }
        }
        return tempList;
    }


    /**
     * 构建背包列表
     */
    public static List<GiftInfoModel> buildSortedBackpackGifts(GiftBackpackResponse dataBean) {
        // Backpack gifts come first and props after them, and then the whole list is sorted by
        // GiftInfoModel.compareTo. A null response gives an empty list.
        List<GiftInfoModel> tempList = new ArrayList<>();
        if (dataBean != null) {
            tempList.addAll(buildOtherGifts(dataBean)); //添加背包礼物

            tempList.addAll(buildBackpackProps(dataBean));//添加道具礼物

            //做排序
            try {
                // If compareTo throws during the sort, the exception is printed and the list is
                // returned in whatever order the sort left it.
                Collections.sort(tempList, new Comparator() {
                    @Override
                    public int compare(Object o, Object o1) {
                        return compareGifts((GiftInfoModel) o, (GiftInfoModel) o1);
                    }

                    public int compareGifts(GiftInfoModel o1, GiftInfoModel o2) {
                        return o1.compareTo(o2);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempList;
    }

    /**
     * 构建背包道具
     */
    private static List<GiftInfoModel> buildBackpackProps(GiftBackpackResponse dataBean) {

        // Each backpack entry is matched by props_id against the prop catalogue. The inner loop
        // has no break, so every catalogue entry with the same id yields its own model.
        List<GiftInfoModel> backPackList = new ArrayList<>();

        if (GiftCache.propsList != null) {

            CopyOnWriteArrayList<GiftBackpackResponse.BaggageBackpackBean> userBackpackList = new CopyOnWriteArrayList<>(dataBean.getUser_backpack());
            for (GiftBackpackResponse.BaggageBackpackBean userBackpack : userBackpackList) {
                for (GiftPropsInfo propsInfo : GiftCache.propsList) {
                    if (propsInfo.getProps_id() == userBackpack.getProps_id()) {
                        GiftInfoModel tempGiftInfo;
                        // Props are built from scratch rather than cloned. The full icon fills
                        // both icon and image, and full_bag becomes the resource package.
                        tempGiftInfo = new GiftInfoModel();
                        tempGiftInfo.gift_id = userBackpack.getProps_id();
                        tempGiftInfo.gift_num = userBackpack.getProps_num();
                        tempGiftInfo.expire_time = userBackpack.getExpire_time();
                        tempGiftInfo.remaining_time = userBackpack.getRemaining_time();
                        tempGiftInfo.name = propsInfo.getProps_name();
                        tempGiftInfo.type = propsInfo.getProps_type();
                        tempGiftInfo.icon = propsInfo.getFull_icon();
                        tempGiftInfo.image = propsInfo.getFull_icon();
                        tempGiftInfo.img_bag = propsInfo.getFull_bag();
                        tempGiftInfo.setPropsFormat(propsInfo.getProps_value_format());
                        tempGiftInfo.setIds(userBackpack.getIds());
                        backPackList.add(tempGiftInfo);
                    }
                }
            }
        }

        return backPackList;
    }


    /**
     * 构建其他礼物
     */
    private static List<GiftInfoModel> buildOtherGifts(GiftBackpackResponse dataBean) {

        List<GiftInfoModel> otherGifts = new ArrayList<>();

        if (GiftCache.allGifts != null) {
            CopyOnWriteArrayList<GiftBackpackResponse.BaggageGiftBean> baggageGiftBeanList = new CopyOnWriteArrayList<>(dataBean.getOther_gifts());
            for (GiftBackpackResponse.BaggageGiftBean baggageGiftBean : baggageGiftBeanList) {
                for (GiftInfoModel giftInfo : GiftCache.allGifts) {
                    if (giftInfo.gift_id == baggageGiftBean.getGift_id()) {
                        if (baggageGiftBean.getGift_num() > 0) {
                            // Clones the cached catalogue entry so that the per-user count, times
                            // and bag ids do not change the shared GiftCache object. The clone can
                            // be null, and then the entry is skipped.
                            GiftInfoModel giftInfoModel = (GiftInfoModel) giftInfo.clone();
                            if (giftInfoModel != null) {
                                giftInfoModel.gift_num = baggageGiftBean.getGift_num();
                                giftInfoModel.expire_time = baggageGiftBean.getExpire_time();
                                giftInfoModel.remaining_time = baggageGiftBean.getRemaining_time();
                                giftInfoModel.setIds(baggageGiftBean.getIds());
                                otherGifts.add(giftInfoModel);
                            }
                            // Stops at the first catalogue match with a positive count. Entries
                            // with a zero or negative count add nothing.
                            break;
                        }
                    }
                }
            }
        }
        return otherGifts;
    }

    /**
     * 构建盲盒信息
     */
    public static List<GiftInfoModel> convertGiftBoxes(List<GiftBoxInfo> giftBoxInfoList) {

        List<GiftInfoModel> giftList = new ArrayList<>();
        // Blind boxes keep their box id as gift_id and their download URL as img_bag, so the
        // file-name helpers of GiftInfoModel work on them. Their type stays 0.
        CopyOnWriteArrayList<GiftBoxInfo> collect = new CopyOnWriteArrayList<>(giftBoxInfoList);
        for (GiftBoxInfo val : collect) {
            GiftInfoModel tempGiftInfo;
            tempGiftInfo = new GiftInfoModel();
            tempGiftInfo.gift_id = val.getBoxId();
            tempGiftInfo.name = val.getName();
            tempGiftInfo.icon = val.getIconUrl();
            tempGiftInfo.img_bag = val.getDownloadUrl();
            tempGiftInfo.gold = val.getPrice();
            giftList.add(tempGiftInfo);
        }

        return giftList;
    }

}
