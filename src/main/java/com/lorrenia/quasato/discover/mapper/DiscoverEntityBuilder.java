/*
 * Turns one DiscoverBean into the display entity for its container type, with one static factory
 * per type. Banner and label entities take only the bean's list. Every other factory copies the
 * header fields from the outer bean: container title, action text, action URL and callback. It
 * takes the rank id, rule title, rule content and item list from the nested payload for that type.
 * The entities hold the bean's lists by reference, so a change through one is seen through the
 * other. DiscoverEntityMapper and DiscoverListMapper pick the factory by container type.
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

/**
 * 两层Bean转EntityBuilder
 */

public class DiscoverEntityBuilder {

    /**
     * Only the banners list is carried over; a null list stays null in the entity, as no check is
     * made here.
     */
    public static BannerEntity buildBanner(DiscoverBean discoverBean) {
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntity.list = discoverBean.banners;
        return bannerEntity;
    }

    /**
     * Like buildBanner, copies only the labels list, with no null check, so the entity may hold
     * null or an empty list.
     */
    public static LabelEntity buildLabel(DiscoverBean discoverBean) {
        LabelEntity labelEntity = new LabelEntity();
        labelEntity.list = discoverBean.labels;
        return labelEntity;
    }

    /**
     * Requires discoverBean.hashtags to be non-null, since its fields are read directly;
     * DiscoverBeanFilter drops HASHTAG beans without it. Title, action and callback come from the
     * outer bean, while rank id, rule text and the list come from hashtags.
     */
    public static HashtagEntity buildHashtag(DiscoverBean discoverBean) {
        HashtagEntity hashtagEntity = new HashtagEntity();
        hashtagEntity.title = discoverBean.containerTitle;
        hashtagEntity.actionText = discoverBean.actionText;
        hashtagEntity.actionUrl = discoverBean.actionUrl;
        hashtagEntity.rankId = discoverBean.hashtags.rankId;
        // The callback comes from the outer bean rather than the nested payload, the same in every
        // chart factory below.
        hashtagEntity.callback = discoverBean.callback;
        hashtagEntity.ruleTitle = discoverBean.hashtags.ruleTitle;
        hashtagEntity.ruleContent = discoverBean.hashtags.ruleContent;
        hashtagEntity.list = discoverBean.hashtags.hashtags;
        return hashtagEntity;
    }

    /**
     * Built from the POPULAR_LIST payload, popularBean, which must be non-null or the rankId read
     * throws a NullPointerException. It is the only factory that also carries currentProvince,
     * read from the outer bean.
     */
    public static RegionRankEntity buildRegionRank(DiscoverBean discoverBean) {
        RegionRankEntity conditionEntity = new RegionRankEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.popularBean.rankId;
        conditionEntity.callback = discoverBean.callback;
        conditionEntity.ruleTitle = discoverBean.popularBean.ruleTitle;
        conditionEntity.ruleContent = discoverBean.popularBean.ruleContent;
        conditionEntity.list = discoverBean.popularBean.recordings;
        conditionEntity.currentProvince = discoverBean.currentProvince;
        return conditionEntity;
    }

    /**
     * Same shape as buildHashtag, with recordingChart as the payload; the WORK_CHART filter case
     * drops beans where it is null, and a null one here would throw at the rankId read.
     */
    public static WorkChartEntity buildWorkChart(DiscoverBean discoverBean) {
        WorkChartEntity conditionEntity = new WorkChartEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.recordingChart.rankId;
        conditionEntity.callback = discoverBean.callback;
        conditionEntity.ruleTitle = discoverBean.recordingChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.recordingChart.ruleContent;
        conditionEntity.list = discoverBean.recordingChart.recordings;
        return conditionEntity;
    }

    /**
     * Uses shareRecordingBean, the SHARE_CHANNEL_LIST payload, for rank id, rules and recordings;
     * it must be non-null.
     */
    public static ShareRecordingEntity buildShareRecording(DiscoverBean discoverBean) {
        ShareRecordingEntity conditionEntity = new ShareRecordingEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.shareRecordingBean.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.shareRecordingBean.ruleTitle;
        conditionEntity.ruleContent = discoverBean.shareRecordingBean.ruleContent;
        conditionEntity.list = discoverBean.shareRecordingBean.recordings;
        return conditionEntity;
    }

    /**
     * Uses collabChart for rank id, rules and recordings; it must be non-null, as the COLLAB_CHART
     * filter case checks.
     */
    public static CollabChartEntity buildCollabChart(DiscoverBean discoverBean) {
        CollabChartEntity conditionEntity = new CollabChartEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.collabChart.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.collabChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.collabChart.ruleContent;
        conditionEntity.list = discoverBean.collabChart.recordings;
        return conditionEntity;
    }

    /**
     * Besides the shared fields, copies countryCode and countryName from the userChart payload,
     * and takes its list from users rather than recordings.
     */
    public static UserChartEntity buildUserChart(DiscoverBean discoverBean) {
        UserChartEntity conditionEntity = new UserChartEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.userChart.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.userChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.userChart.ruleContent;
        conditionEntity.countryCode = discoverBean.userChart.countryCode;
        conditionEntity.countryName = discoverBean.userChart.countryName;
        conditionEntity.list = discoverBean.userChart.users;
        return conditionEntity;
    }

    /**
     * Reads the starlightChart payload, which must be non-null; its list is users.
     */
    public static StarRankingEntity buildStarRanking(DiscoverBean discoverBean) {
        StarRankingEntity conditionEntity = new StarRankingEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.starlightChart.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.starlightChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.starlightChart.ruleContent;
        conditionEntity.list = discoverBean.starlightChart.users;
        return conditionEntity;
    }

    /**
     * Reads the wealthChart payload, which must be non-null; its list is users, as in
     * buildStarRanking.
     */
    public static WealthRankingEntity buildWealthRanking(DiscoverBean discoverBean) {
        WealthRankingEntity conditionEntity = new WealthRankingEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.wealthChart.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.wealthChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.wealthChart.ruleContent;
        conditionEntity.list = discoverBean.wealthChart.users;
        return conditionEntity;
    }

    /**
     * Reads the friendChart payload, which must be non-null; its list is users.
     */
    public static FriendChartEntity buildFriendChart(DiscoverBean discoverBean) {
        FriendChartEntity conditionEntity = new FriendChartEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.friendChart.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.friendChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.friendChart.ruleContent;
        conditionEntity.list = discoverBean.friendChart.users;
        return conditionEntity;
    }

    /**
     * Reads the pictureChart payload, which must be non-null; its list is pictures rather than
     * recordings or users.
     */
    public static PictureChartEntity buildPictureChart(DiscoverBean discoverBean) {

        PictureChartEntity conditionEntity = new PictureChartEntity();
        conditionEntity.title = discoverBean.containerTitle;
        conditionEntity.actionText = discoverBean.actionText;
        conditionEntity.actionUrl = discoverBean.actionUrl;
        conditionEntity.rankId = discoverBean.pictureChart.rankId;
        conditionEntity.callback = discoverBean.callback;

        conditionEntity.ruleTitle = discoverBean.pictureChart.ruleTitle;
        conditionEntity.ruleContent = discoverBean.pictureChart.ruleContent;
        conditionEntity.list = discoverBean.pictureChart.pictures;
        return conditionEntity;
    }
}
