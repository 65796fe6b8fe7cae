/*
 * Filters a list of discover beans down to those whose container type has the data it needs, as an
 * RxJava Function stage. apply casts its untyped input to a list and hands it to filterValid,
 * which walks the list once, keeps the surviving beans in their original order and returns them in
 * a new list without changing the input.
 */
package com.lorrenia.quasato.discover.mapper;

import com.lorrenia.quasato.discover.bean.DiscoverBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 将没有数据的Bean过滤掉
 */
public class DiscoverBeanFilter implements Function {

    /**
     * Bridges the raw Function interface: the input must be a List of DiscoverBean; a non-list
     * fails this cast, and wrong element types fail only when the loop reads them.
     */
    @Override
    public Object apply(Object o) throws Exception {
        return filterValid((List<DiscoverBean>) o);
    }

    /**
     * originData must not be null, since the for-each loop dereferences it; an empty list yields
     * an empty result.
     */
    public List<DiscoverBean> filterValid(List<DiscoverBean> originData) throws Exception {
        List<DiscoverBean> resultList = new ArrayList<>();
        for (DiscoverBean bean : originData) {
            // Null beans and beans with no container type are dropped here, which also keeps the
            // switch below from throwing on a null enum.
            if (bean == null || bean.containerType == null) {
                continue;
            }
            // Each case keeps the bean only when the payload field for its type is present; a type
            // with no case is dropped because the switch has no default.
            switch (bean.containerType) {
                case BANNER:
                    // Banners are the only type that must also be non-empty: a banner bean with an
                    // empty list is dropped, while a LABEL bean with an empty labels list is still
                    // kept.
                    if (bean.banners != null && !bean.banners.isEmpty()) {
                        resultList.add(bean);
                    }
                    break;
                case LABEL:
                    if (bean.labels != null) {
                        resultList.add(bean);
                    }
                    break;
                case HASHTAG:
                    if (bean.hashtags != null) {
                        resultList.add(bean);
                    }
                    break;
                case POPULAR_LIST:
                    if (bean.popularBean != null) {
                        resultList.add(bean);
                    }
                    break;
                case WORK_CHART:
                    if (bean.recordingChart != null) {
                        resultList.add(bean);
                    }
                    break;
                case SHARE_CHANNEL_LIST:
                    if (bean.shareRecordingBean != null) {
                        resultList.add(bean);
                    }
                    break;
                case COLLAB_CHART:
                    if (bean.collabChart != null) {
                        resultList.add(bean);
                    }
                    break;
                case USER_CHART:
                    if (bean.userChart != null) {
                        resultList.add(bean);
                    }
                    break;
                case FRIEND_CHART:
                    if (bean.friendChart != null) {
                        resultList.add(bean);
                    }
                    break;
                case STARLIGHT_CHART:
                    if (bean.starlightChart != null) {
                        resultList.add(bean);
                    }
                    break;
                case WEALTH_CHART:
                    if (bean.wealthChart != null) {
                        resultList.add(bean);
                    }
                    break;
                case PIC_CHART:
                    if (bean.pictureChart != null) {
                        resultList.add(bean);
                    }
                    break;
            }
        }
        return resultList;
    }
}
