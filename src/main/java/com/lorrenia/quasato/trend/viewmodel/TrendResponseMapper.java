/*
 * Turns a TrendFeedResponse into a list of row view models plus a page model, and can be used
 * directly as an RxJava Function. mapResponse walks the feed list in order and sends each item to
 * one private mapper chosen by its containerType string. A null or unknown type, or a mapper that
 * returns null, adds no row. toPageModel gathers the page-level callback, post count and tips into
 * a ValueBean. The options given to the constructor are read only when mapping tweet rows.
 */
package com.lorrenia.quasato.trend.viewmodel;

import com.lorrenia.framework.network.model.ValueBean;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.bean.LibraryKTVBean;
import com.lorrenia.quasato.bean.LibraryLiveBean;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.general.bean.LiveKtvBean;
import com.lorrenia.quasato.trend.bean.LoadableModel;
import com.lorrenia.quasato.trend.bean.LivePartyItem;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.bean.TrendGuideCard;
import com.lorrenia.quasato.trend.bean.TrendLivePartySection;
import com.lorrenia.quasato.trend.bean.TrendRecommendContainer;
import com.lorrenia.quasato.trend.bean.TrendRecommendGroup;
import com.lorrenia.quasato.trend.bean.TrendRecommendSection;
import com.lorrenia.quasato.trend.bean.TrendResponseItemModel;
import com.lorrenia.quasato.trend.bean.TrendTagInfo;
import com.lorrenia.quasato.trend.component.banner.TrendBannerComponent;
import com.lorrenia.quasato.trend.component.live.TrendKtvComponent;
import com.lorrenia.quasato.trend.component.live.TrendLiveComponent;
import com.lorrenia.quasato.tweet.model.TweetBean;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class TrendResponseMapper  implements Function  {
    private final TrendViewOptions options;

    /**
     * options may be null. mapTweet then passes a null post-time flag and false for adult content.
     */
    public TrendResponseMapper(TrendViewOptions options)  {
        this.options = options;
    }

    @Override
    public Object apply(Object input) {
        // The cast runs before the try blocks in mapResponse. Input that is not a
        // TrendFeedResponse therefore throws out of apply instead of being skipped.
        return mapResponse((TrendFeedResponse)input);
    }

    /**
     * Returns a pair: the rows in feed order, and the page model. Example: a feed of ["sm", "x", a
     * "live_party" item with an empty list] gives one tweet row. "x" matches no case, and the
     * party mapper returns null.
     */
    public Pair<List<Object>, ValueBean> mapResponse(TrendFeedResponse responseModel) {
        List<Object> viewModels = new ArrayList<>();

        try {
            List<TrendResponseItemModel> feedList = responseModel.getFeedList();
            if (feedList != null) {
                for (TrendResponseItemModel item : feedList) {
                    Object viewModel = null;
                    String containerType = item.containerType;
                    try {
                    // Switching on a null String would throw, so an item with no containerType is
                    // skipped before the switch.
                    if (containerType != null) {
                        switch(containerType) {
                            case "follow_split_line":
                                viewModel = this.mapSplitLine(item);
                                break;
                            case "recommended_friend_list":
                                viewModel = this.mapRecommendedFriends(item);
                                break;
                            case "hot_topics":
                                viewModel = this.mapHotTopics(item);
                                break;
                            case "guide_card":
                                viewModel = this.mapGuideCard(item);
                                break;
                            case "sm":
                                viewModel = this.mapTweet(item);
                                break;
                            case "live_party":
                                viewModel = this.mapLiveParty(item);
                                break;
                            case "image_list":
                                viewModel = this.mapPictureChart(item);
                                break;
                            case "recording_chart":
                                viewModel = this.mapRecordingChart(item);
                                break;
                            case "user_starlight_chart":
                                viewModel = this.mapUserChart(item);
                                break;
                            case "live_list":
                                viewModel = this.mapLiveList(item);
                                break;
                            case "ktv_list":
                                viewModel = this.mapKtvList(item);
                                break;
                            case "recommended_users":
                                viewModel = this.mapRecommendedUsers(item);
                                break;
                            case "follow_click_more":
                                viewModel = this.mapTopTip(item);
                                break;
                            case "banner_list":
                                viewModel = this.mapBannerList(item);
                                break;
                        }
                    }
                    } catch (Exception ignoredItem) {
                        // A malformed item is left out; mapping goes on with the next one.
                        viewModel = null;
                    }

                    // Several mappers return null on purpose: an empty live party, or a missing
                    // live or KTV model. As a result the row count can be smaller than the feed
                    // size.
                    if (viewModel != null) {
                        viewModels.add(viewModel);
                    }
                }
            }
        } catch (Exception ignored) {
            // A failure reading the feed list keeps the items mapped so far.
        }

        // The page model is built outside both try blocks, so it is produced even when item
        // mapping stopped early.
        return new Pair<>(viewModels, this.toPageModel(responseModel));
    }

    /**
     * Builds the "recommended_friend_list" row. The id is copied only when containerId is
     * non-empty; otherwise viewModel.id keeps whatever the class sets by default. The hot-topic,
     * users, guide-card, split-line, live-party and banner mappers use the same check.
     */
    private final Object mapRecommendedFriends(TrendResponseItemModel model) {
        TrendRecommendGroup viewModel = new TrendRecommendGroup();
        CharSequence containerId = model.containerId;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            viewModel.id = model.containerId;
        }

        viewModel.title = model.recommendTitle;
        viewModel.actionText = model.recommendActionText;
        viewModel.actionUrl = model.recommendActionUrl;
        viewModel.recommendList = model.recommendList;
        viewModel.containerType = model.containerType;
        return viewModel;
    }

    /**
     * Same fields as mapRecommendedFriends, but the row type is TrendRecommendContainer, for
     * "recommended_users".
     */
    private final Object mapRecommendedUsers(TrendResponseItemModel model) {
        TrendRecommendContainer viewModel = new TrendRecommendContainer();
        CharSequence containerId = model.containerId;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            viewModel.id = model.containerId;
        }

        viewModel.title = model.recommendTitle;
        viewModel.actionText = model.recommendActionText;
        viewModel.actionUrl = model.recommendActionUrl;
        viewModel.recommendList = model.recommendList;
        viewModel.containerType = model.containerType;
        return viewModel;
    }

    private final Object mapHotTopics(TrendResponseItemModel model) {
        TrendRecommendSection viewModel = new TrendRecommendSection();
        CharSequence containerId = model.containerId;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            viewModel.id = model.containerId;
        }

        viewModel.title = model.recommendTitle;
        viewModel.actionText = model.recommendActionText;
        viewModel.actionUrl = model.recommendActionUrl;
        // Hot topics take their list from hotTopicList instead of recommendList.
        viewModel.recommendList = model.hotTopicList;
        viewModel.containerType = model.containerType;
        return viewModel;
    }

    /**
     * A guide card carries only the id and the guideCard object; title and action fields are not
     * copied.
     */
    private final Object mapGuideCard(TrendResponseItemModel model) {
        TrendGuideCard viewModel = new TrendGuideCard();
        CharSequence containerId = model.containerId;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            viewModel.id = model.containerId;
        }

        viewModel.guideCard = model.guideCard;
        return viewModel;
    }

    /**
     * The follow split line becomes a TrendTagInfo holding just the title and description.
     */
    private final Object mapSplitLine(TrendResponseItemModel model) {
        TrendTagInfo viewModel = new TrendTagInfo();
        CharSequence containerId = model.containerId;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            viewModel.id = model.containerId;
        }

        viewModel.title = model.recommendTitle;
        viewModel.desc = model.recommendDesc;
        return viewModel;
    }

    private final Object mapLiveParty(TrendResponseItemModel model) {
        TrendLivePartySection viewModel = new TrendLivePartySection();
        CharSequence containerId = model.containerId;
        Object result = null;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            viewModel.id = model.containerId;
        }

        List<LivePartyItem> livePartyList = model.livePartyList;
        // A null list counts as zero parties. Example: a list of size 0 gives partyCount 0, the
        // method returns null, and the item is dropped.
        int partyCount = livePartyList != null ? livePartyList.size() : 0;

        // Only sections that contain parties are shown.
        if (partyCount > 0) {
            viewModel.livePartyList = model.livePartyList;
            viewModel.containerType = model.containerType;
            result = viewModel;
        }

        return result;
    }

    /**
     * Returns null when liveModel is missing, which drops the item. Otherwise it builds a
     * LiveChartItem from the model's text, icon, URL, first sentence and one avatar per content
     * entry. containerId is passed on without the empty check used by other mappers.
     */
    private final Object mapLiveList(TrendResponseItemModel model) {
        String firstSentence = null;
        LibraryLiveBean liveModel = model.liveModel;
        TrendLiveComponent.LiveChartItem viewModel;
        if (liveModel != null) {
            List<String> userAvatarList = new ArrayList<>();
            List<LiveKtvBean.ContentBean> content = liveModel.getContent();
            if (content != null) {
                for (LiveKtvBean.ContentBean item : content) {
                    String profileImage = item.getProfile_image();
                    // A missing image becomes "" rather than being skipped, so the avatar list has
                    // one entry per content entry. Example: three entries with the second image
                    // null give ["a", "", "c"].
                    userAvatarList.add(profileImage != null ? profileImage : "");
                }
            }

            String containerId = model.containerId;
            String text = liveModel.getText();
            String icon = liveModel.getIcon();
            List<String> sentences = liveModel.getSentences();
            if (sentences != null) {
                firstSentence = MiscExtKt.getOrNull(sentences, 0);
            }
            // Whatever getOrNull returns for index 0 is used as the sentence. A null sentence
            // list, or a null result, becomes "".
            String sentence = firstSentence == null ? "" : firstSentence;
            String url = liveModel.getUrl();
            viewModel = new TrendLiveComponent.LiveChartItem(containerId, text, icon, sentence, userAvatarList, url);
        } else {
            viewModel = null;
        }

        return viewModel;
    }

    /**
     * Mirrors mapLiveList for "ktv_list": it reads ktvModel and builds a KtvChartItem. It also
     * returns null when the model is missing.
     */
    private final Object mapKtvList(TrendResponseItemModel model) {
        String firstSentence = null;
        LibraryKTVBean ktvModel = model.ktvModel;
        TrendKtvComponent.KtvChartItem viewModel;
        if (ktvModel != null) {
            List<String> userAvatarList = new ArrayList<>();
            List<LiveKtvBean.ContentBean> content = ktvModel.getContent();
            if (content != null) {
                for (LiveKtvBean.ContentBean item : content) {
                    String profileImage = item.getProfile_image();
                    userAvatarList.add(profileImage != null ? profileImage : "");
                }
            }

            String containerId = model.containerId;
            String text = ktvModel.getText();
            String icon = ktvModel.getIcon();
            List<String> sentences = ktvModel.getSentences();
            if (sentences != null) {
                firstSentence = MiscExtKt.getOrNull(sentences, 0);
            }
            String sentence = firstSentence == null ? "" : firstSentence;
            String url = ktvModel.getUrl();
            viewModel = new TrendKtvComponent.KtvChartItem(containerId, text, icon, sentence, userAvatarList, url);
        } else {
            viewModel = null;
        }

        return viewModel;
    }

    private final Object mapBannerList(TrendResponseItemModel model) {
        TrendBannerComponent.BannerItem viewModel = new TrendBannerComponent.BannerItem();
        CharSequence containerId = model.containerId;
        boolean isEmpty;
        if (containerId == null || containerId.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        if (!isEmpty) {
            // Banner rows store the id in containerId, not id, and leave it unset when the id is
            // empty.
            viewModel.containerId = model.containerId;
        }

        viewModel.bannerList = model.bannerList;
        viewModel.containerType = model.containerType;
        return viewModel;
    }

    /**
     * Chart mappers copy containerId unconditionally, so an empty id is kept as empty rather than
     * left at the default.
     */
    private final Object mapPictureChart(TrendResponseItemModel bean) {
        PictureChartEntity entity = new PictureChartEntity();
        entity.containerId = bean.containerId;
        entity.title = bean.recommendTitle;
        entity.actionText = bean.recommendActionText;
        // A null pictureChart throws here. mapResponse's catch then drops this item and goes on
        // with the next one.
        entity.rankId = bean.pictureChart.rankId;
        entity.callback = bean.callback;
        entity.ruleTitle = bean.pictureChart.ruleTitle;
        entity.ruleContent = bean.pictureChart.ruleContent;
        entity.list = bean.pictureChart.pictures;
        return entity;
    }

    /**
     * Same shape as mapPictureChart, with its rule fields and list taken from
     * recordingChart.recordings.
     */
    private final Object mapRecordingChart(TrendResponseItemModel bean) {
        WorkChartEntity entity = new WorkChartEntity();
        entity.containerId = bean.containerId;
        entity.title = bean.recommendTitle;
        entity.actionText = bean.recommendActionText;
        // A null recordingChart throws here and the item is dropped in the same way.
        entity.rankId = bean.recordingChart.rankId;
        entity.callback = bean.callback;
        entity.ruleTitle = bean.recordingChart.ruleTitle;
        entity.ruleContent = bean.recordingChart.ruleContent;
        entity.list = bean.recordingChart.recordings;
        return entity;
    }

    /**
     * Same shape as the other charts, with the list taken from userChart.users.
     */
    private final Object mapUserChart(TrendResponseItemModel bean) {
        UserChartEntity entity = new UserChartEntity();
        entity.containerId = bean.containerId;
        entity.title = bean.recommendTitle;
        entity.actionText = bean.recommendActionText;
        // A null userChart throws here and the item is dropped. User charts also carry the country code
        // and name.
        entity.rankId = bean.userChart.rankId;
        entity.callback = bean.callback;
        entity.ruleTitle = bean.userChart.ruleTitle;
        entity.ruleContent = bean.userChart.ruleContent;
        entity.countryCode = bean.userChart.countryCode;
        entity.countryName = bean.userChart.countryName;
        entity.list = bean.userChart.users;
        return entity;
    }

    /**
     * "follow_click_more" becomes a LoadableModel: the recommend title is used as its content, and
     * callback and link are carried over.
     */
    private final Object mapTopTip(TrendResponseItemModel bean) {
        LoadableModel topTipHomeFeed = new LoadableModel();
        topTipHomeFeed.content = bean.recommendTitle;
        topTipHomeFeed.callback = bean.callback;
        topTipHomeFeed.link = bean.link;
        return topTipHomeFeed;
    }

    /**
     * Collects the tweet and its container metadata and hands them to
     * TrendBaseItem.Companion.mapToTweetViewModel together with the two display flags from
     * options.
     */
    private final Object mapTweet(TrendResponseItemModel bean) {
        TrendBaseItem.Companion companion = TrendBaseItem.Companion;
        TweetBean tweetBean = bean.tweetBean;
        String forYou = bean.forYou;
        Boolean recommend = bean.recommend;
        String containerId = bean.containerId;
        String containerType = bean.containerType;
        TrendViewOptions postTimeOptions = this.options;
        Boolean showPostTime;
        // showPostTime stays a nullable Boolean, so "no options" is passed on as null rather than
        // false.
        if (postTimeOptions != null) {
            showPostTime = postTimeOptions.getShowPostTime();
        } else {
            showPostTime = null;
        }

        TrendViewOptions adultOptions = this.options;
        // The adult flag is false both when options is null and when it says false. With the
        // options built by TrendFeedFragment, both flags end up false.
        return companion.mapToTweetViewModel(tweetBean, forYou, recommend, containerId, containerType, showPostTime, adultOptions != null && adultOptions.isShowAdult(), bean.tweetSymbol);
    }

    /**
     * Builds the page model from the top-level response fields. Example: callback null, postNum
     * null and tips T give text "", count 0 and extra T.
     */
    private final ValueBean toPageModel(TrendFeedResponse response) {
        ValueBean model = new ValueBean();
        String callback = response.callback;
        model.setText(callback == null ? "" : callback);
        Integer postNum = response.getPostNum();
        // A missing post count becomes 0, so callers of getCount never receive null from here.
        model.setCount(postNum == null ? Integer.valueOf(0) : postNum);
        model.setExtra(response.getTips());
        return model;
    }
}
