/*
 * Converts a whole list of discover beans into display entities, as an RxJava Function stage.
 * apply casts its input to a list, and convertList walks that list once. For each bean it builds
 * the entity with the DiscoverEntityBuilder factory for that bean's container type and appends it,
 * so the output keeps the input order. Unlike DiscoverEntityMapper, it also covers the starlight
 * and wealth chart types. It makes no null or payload checks itself, so each bean must already
 * carry the payload for its type, which DiscoverBeanFilter checks.
 */
package com.lorrenia.quasato.discover.mapper;

import com.lorrenia.quasato.discover.bean.DiscoverBean;
import com.lorrenia.quasato.discover.entity.CollabChartEntity;
import com.lorrenia.quasato.discover.entity.FriendChartEntity;
import com.lorrenia.quasato.discover.entity.HashtagEntity;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.discover.entity.ShareRecordingEntity;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.entity.BannerEntity;
import com.lorrenia.quasato.general.entity.LabelEntity;
import com.lorrenia.quasato.general.entity.SubListEntity;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 将网络返回的Bean转成两层Bean实体
 */
public class DiscoverListMapper implements Function {

    /**
     * The input must be a List of DiscoverBean; the cast is unchecked, so wrong element types only
     * fail when the loop reads them.
     */
    @Override
    public Object apply(Object o) throws Exception {
        return convertList((List<DiscoverBean>) o);
    }

    /**
     * originDatas must be non-null, and so must each bean and its containerType, since the switch
     * dereferences them; an empty list returns an empty list.
     */
    public List<SubListEntity> convertList(List<DiscoverBean> originDatas) throws Exception {
        List<SubListEntity> itemList = new ArrayList<>();
        for (DiscoverBean bean : originDatas) {
            // A container type with no case is skipped, so the output can be shorter than the
            // input: three beans whose middle one has a type with no case give two entities.
            switch (bean.containerType) {
                // A factory throws a NullPointerException if the bean lacks the nested payload it
                // reads, and that ends the whole conversion rather than skipping just that bean.
                case BANNER:
                    BannerEntity bannerEntity = DiscoverEntityBuilder.buildBanner(bean);
                    itemList.add(bannerEntity);
                    break;
                case LABEL:
                    LabelEntity labelEntity = DiscoverEntityBuilder.buildLabel(bean);
                    itemList.add(labelEntity);
                    break;
                case HASHTAG:
                    HashtagEntity hashtagEntity = DiscoverEntityBuilder.buildHashtag(bean);
                    itemList.add(hashtagEntity);
                    break;
                case POPULAR_LIST:
                    RegionRankEntity regionRankEntity = DiscoverEntityBuilder.buildRegionRank(bean);
                    itemList.add(regionRankEntity);
                    break;
                case WORK_CHART:
                    WorkChartEntity workChartEntity = DiscoverEntityBuilder.buildWorkChart(bean);
                    itemList.add(workChartEntity);
                    break;
                case SHARE_CHANNEL_LIST:
                    ShareRecordingEntity shareRecordingEntity = DiscoverEntityBuilder.buildShareRecording(bean);
                    itemList.add(shareRecordingEntity);
                    break;
                case COLLAB_CHART:
                    CollabChartEntity collabChartEntity = DiscoverEntityBuilder.buildCollabChart(bean);
                    itemList.add(collabChartEntity);
                    break;
                case USER_CHART:
                    UserChartEntity userChartEntity = DiscoverEntityBuilder
                            .buildUserChart(bean);
                    itemList.add(userChartEntity);
                    break;
                case FRIEND_CHART:
                    FriendChartEntity friendChartEntity = DiscoverEntityBuilder
                            .buildFriendChart(bean);
                    itemList.add(friendChartEntity);
                    break;
                case STARLIGHT_CHART:
                    StarRankingEntity rankingBean = DiscoverEntityBuilder.buildStarRanking(bean);
                    itemList.add(rankingBean);
                    break;
                case WEALTH_CHART:
                    WealthRankingEntity wealthRankingEntity = DiscoverEntityBuilder
                            .buildWealthRanking
                                    (bean);
                    itemList.add(wealthRankingEntity);
                    break;
                case PIC_CHART:
                    PictureChartEntity pictureChartEntity =
                            DiscoverEntityBuilder.buildPictureChart(bean);
                    itemList.add(pictureChartEntity);
                    break;
            }
        }
        return itemList;
    }
}
