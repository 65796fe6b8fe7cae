/*
 * Maps a single DiscoverBean to its entity as an RxJava Function stage, the one-bean counterpart
 * of DiscoverListMapper. apply casts the input, and mapBean dispatches on containerType to the
 * matching DiscoverEntityBuilder factory.
 */
package com.lorrenia.quasato.discover.mapper;

import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.general.entity.SubListEntity;

import io.reactivex.functions.Function;

/**
 * 将网络返回的Bean转成两层Bean实体
 */
public class DiscoverEntityMapper implements Function {

    /**
     * The input must be a DiscoverBean; anything else fails this cast with a ClassCastException.
     */
    @Override
    public Object apply(Object o) throws Exception {
        return mapBean((DiscoverBean) o);
    }

    /**
     * sourceBean and its containerType must be non-null, since switching on a null enum throws.
     * Each factory also needs the nested payload for its type, or it throws.
     */
    public SubListEntity mapBean(DiscoverBean sourceBean) throws Exception {
        // Starts as null, so a type with no case below returns null and not a partly built entity.
        SubListEntity subListEntity = null;
        switch (sourceBean.containerType) {
            case BANNER:
                subListEntity = DiscoverEntityBuilder.buildBanner(sourceBean);
                break;
            case LABEL:
                subListEntity = DiscoverEntityBuilder.buildLabel(sourceBean);
                break;
            case POPULAR_LIST:
                subListEntity = DiscoverEntityBuilder.buildRegionRank(sourceBean);
                break;
            case WORK_CHART:
                subListEntity = DiscoverEntityBuilder.buildWorkChart(sourceBean);
                break;
            case SHARE_CHANNEL_LIST:
                subListEntity = DiscoverEntityBuilder.buildShareRecording(sourceBean);
                break;
            case COLLAB_CHART:
                subListEntity = DiscoverEntityBuilder.buildCollabChart(sourceBean);
                break;
            case USER_CHART:
                subListEntity = DiscoverEntityBuilder.buildUserChart(sourceBean);
                break;
            case FRIEND_CHART:
                subListEntity = DiscoverEntityBuilder.buildFriendChart(sourceBean);
                break;
            case HASHTAG:
                subListEntity = DiscoverEntityBuilder.buildHashtag(sourceBean);
                break;
            case PIC_CHART:
                subListEntity = DiscoverEntityBuilder.buildPictureChart(sourceBean);
                break;
        }
        return subListEntity;
    }
}
