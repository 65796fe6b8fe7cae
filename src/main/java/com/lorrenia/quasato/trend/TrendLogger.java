/*
 * Builds analytics event parameters for trend cards, banners, PYMK entries, authority guide cards
 * and feed actions, then hands them to the EventLogger singleton as show, click, follow, unfollow
 * or page-close events. For card models, card_id and container_type come from the model's runtime
 * class through two parallel instanceof chains. Other methods start from buildContainerParams, a
 * fresh ArrayMap, or a map supplied by the caller. Most show events, except logFeedCardExposure,
 * are posted to the RxJava computation scheduler; clicks run on the caller's thread. Methods that
 * take a caller map change it in place by adding keys such as data_source.
 */
package com.lorrenia.quasato.trend;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.quasato.discover.entity.PictureChartEntity;
import com.lorrenia.quasato.discover.entity.UserChartEntity;
import com.lorrenia.quasato.discover.entity.WorkChartEntity;
import com.lorrenia.quasato.trend.component.live.TrendKtvComponent;
import com.lorrenia.quasato.trend.component.live.TrendLiveComponent;
import com.lorrenia.quasato.user.auth.EmailAuthLogger;

import java.util.Map;

/**
 * 漫游发现log
 */
public final class TrendLogger {

    /**
     * Public entry to resolveCardId; returns "" rather than null for an unhandled model type or a
     * null id.
     */
    public static final String getCardId(Object model) {
        return resolveCardId(model);
    }

    /**
     * Public entry to resolveContainerType; returns "" for any object that is none of the five
     * handled types.
     */
    public static final String getContainerType(Object model) {
        return resolveContainerType(model);
    }

    /**
     * 卡片展示
     *
     * @param model 卡片数据
     */
    public static final void logCardExposure(final Object model) {
        // The task runs later on the computation scheduler, so the top page name and source are
        // read when it runs, not when this method is called. If the top page changes in between,
        // the event carries the new page.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                String pageName = StateManager.getInstance().getTopPageName();
                String pageSource = StateManager.getInstance().getTopPageSource();
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                // The public getters give the same values that logCardClick gets from the private
                // resolvers, so a card's show and click events share card_id and container_type.
                arrayMap.put("card_id", TrendLogger.getCardId(model));
                arrayMap.put("container_type", TrendLogger.getContainerType(model));
                EventLogger.getInstance().logShow(pageName, "card", pageSource, arrayMap);
            }
        });
    }

    /**
     * Bit 4 of mask means params was not supplied, so null is passed instead; marker is ignored.
     * For example, mask 4 gives logCardClick(model, obj, null), while mask 0 keeps the given
     * params.
     */
    public static void logCardClick$default(Object model, String obj, Map params, int mask, Object marker) {
        logCardClick(model, obj, (mask & 4) != 0 ? null : params);
    }

    /**
     * A click on a card, without extra parameters.
     */
    public static final void logCardEvent(Object model, String obj) {
        // Only card_id and container_type are sent, since params is null.
        logCardClick(model, obj, null);
    }

    /**
     * 卡片点击
     *
     * @param model  卡片数据
     * @param obj    点击的对象
     * @param params 附加参数
     */
    public static final void logCardClick(Object model, String obj, Map<String, String> params) {
        // Unlike logCardExposure, this reads the top page and logs on the caller's thread.
        String pageName = StateManager.getInstance().getTopPageName();
        String pageSource = StateManager.getInstance().getTopPageSource();
        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        arrayMap.put("card_id", resolveCardId(model));
        arrayMap.put("container_type", resolveContainerType(model));
        // params is copied in after the derived keys, so a card_id or container_type entry in
        // params overrides the value taken from the model.
        if (params != null) {
            arrayMap.putAll(params);
        }
        EventLogger.getInstance().logClick(pageName, obj, pageSource, arrayMap);
    }

    /**
     * Maps each of the five model types to a fixed container string. A null model matches no
     * instanceof test and gives "".
     */
    private static final String resolveContainerType(Object model) {
        String containerType;
        if (model instanceof PictureChartEntity) {
            containerType = "image_list";
        } else if (model instanceof WorkChartEntity) {
            containerType = "recording_chart";
        } else if (model instanceof UserChartEntity) {
            containerType = "user_starlight_chart";
        } else if (model instanceof TrendKtvComponent.KtvChartItem) {
            containerType = "ktv_list";
        } else if (model instanceof TrendLiveComponent.LiveChartItem) {
            containerType = "live_list";
        } else {
            containerType = "";
        }
        return containerType;
    }

    /**
     * Reads the id field of whichever type matches. Both an unmatched model and a null id end as
     * "", so the logged card_id is never null.
     */
    private static final String resolveCardId(Object model) {
        String cardId = null;
        if (model instanceof PictureChartEntity) {
            cardId = ((PictureChartEntity) model).id;
        } else if (model instanceof WorkChartEntity) {
            cardId = ((WorkChartEntity) model).id;
        } else if (model instanceof UserChartEntity) {
            cardId = ((UserChartEntity) model).id;
        } else if (model instanceof TrendKtvComponent.KtvChartItem) {
            cardId = ((TrendKtvComponent.KtvChartItem) model).id;
        } else if (model instanceof TrendLiveComponent.LiveChartItem) {
            cardId = ((TrendLiveComponent.LiveChartItem) model).id;
        }
        return cardId == null ? "" : cardId;
    }

    /**
     * key becomes the click's object name; page and source come from StateManager's top page, and
     * params is passed on as a raw Map without copying.
     */
    public static final void logEvent(String key, Map<String, ? extends Object> params) {
        String pageName = StateManager.getInstance().getTopPageName();
        String pageSource = StateManager.getInstance().getTopPageSource();
        EventLogger.getInstance().logClick(pageName, key, pageSource, (Map) params);
    }

    /**
     * 页面关闭log
     *
     * @param visitTime   页面打开时间
     * @param page        页面名字
     * @param loadingFrom 打开页面的来源
     */
    public static final void logPageClose(long visitTime, String page, String loadingFrom) {
        // The visit parameters are derived from visitTime by EventLogger. The same map is printed
        // at verbose level and then sent with "page_close" and "fragment" as the event arguments.
        Map param = EventLogger.buildVisitParams(visitTime);
        Log.v("TrendLogger", "page = " + page + ", source=" + loadingFrom + ", " + param);
        EventLogger.getInstance().sendLog(page, "page_close", "fragment", loadingFrom, param);
    }

    /**
     * 关注结果log
     *
     * @param params        附带数据
     * @param userId        被关注的用户id
     * @param currentUserId 当前用户id
     * @param success       关注是否成功
     * @param page          页面名字
     * @param loadingFrom   打开页面的来源
     */
    public static final void logFollowResult(Map<String, Object> params, String userId, String currentUserId, boolean success, String page, String loadingFrom) {
        // params must be non-null and writable, because it is filled in place. Null ids are left
        // out rather than stored as "".
        if (userId != null) {
            params.put("target_id", userId);
        }
        if (currentUserId != null) {
            params.put("user_id", currentUserId);
        }
        params.put("result", success ? "success" : "failed");
        EventLogger.getInstance().logUnfollow(page, loadingFrom, params);
    }

    /**
     * @param cardPageType banner所属卡片的类型
     * @param cardId       banner所属卡片的id
     * @param id           banner的id
     * @param link         banner的跳转链接
     * @param page         页面名字
     * @param loadingFrom  打开页面的来源
     */
    public static final void logBannerExposure(String cardPageType, String cardId, int id, String link, String page, String loadingFrom) {
        // The arguments are captured when the method is called; only building the map and sending
        // the event happen on the computation scheduler.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
            Map<String, Object> params = buildContainerParams(cardPageType, cardId);
            // banner_id is stored as a boxed Integer, not a string; a null link becomes "".
            params.put("banner_id", id);
            params.put("url", link == null ? "" : link);
            EventLogger.getInstance().logShow(page, "sub_item", loadingFrom, params);
        });
    }

    /**
     * @param cardPageType banner所属卡片的类型
     * @param cardId       banner所属卡片的id
     * @param id           banner的id
     * @param link         banner的跳转链接
     * @param page         页面名字
     * @param loadingFrom  打开页面的来源
     */
    public static final void logBannerClick(String cardPageType, String cardId, int id, String link, String page, String loadingFrom) {
        // Runs on the caller's thread; it sends the same keys as logBannerExposure.
        Map<String, Object> params = buildContainerParams(cardPageType, cardId);
        params.put("banner_id", id);
        params.put("url", link == null ? "" : link);
        EventLogger.getInstance().logClick(page, "sub_item", loadingFrom, params);
    }

    /**
     * Returns a new map seeded with the two container keys, with null inputs stored as "". Callers
     * add event-specific keys to it. For example, (null, "42") gives {container_type="",
     * card_id="42"}.
     */
    public static final ArrayMap<String, Object> buildContainerParams(String cardPageType, String cardId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("container_type", cardPageType == null ? "" : cardPageType);
        params.put("card_id", cardId == null ? "" : cardId);
        return params;
    }

    /**
     * @param cardPageType 所属卡片的类型
     * @param cardId       所属卡片的id
     * @param position     pymk的位置
     * @param userId       pymk的用户id
     * @param reason       pymk的推荐理由
     * @param page         页面名字
     * @param loadingFrom  打开页面的来源
     */
    public static final void logPymkExposure(String cardPageType, String cardId, int position, String userId, String reason, String page, String loadingFrom) {
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
            Map<String, Object> params = buildContainerParams(cardPageType, cardId);
            // index holds the position as a boxed Integer; null userId and reason become "".
            params.put("index", position);
            params.put("target_id", userId == null ? "" : userId);
            params.put("reason", reason == null ? "" : reason);
            EventLogger.getInstance().logShow(page, "PYMK", loadingFrom, params);
        });
    }

    /**
     * @param cardPageType 所属卡片的类型
     * @param cardId       所属卡片的id
     * @param position     pymk的位置
     * @param userId       pymk的用户id
     * @param reason       pymk的推荐理由
     * @param page         页面名字
     * @param loadingFrom  打开页面的来源
     */
    public static final void logPymkClick(String cardPageType, String cardId, int position, String userId, String reason, String page, String loadingFrom) {
        // Runs on the caller's thread; it sends the same keys as logPymkExposure.
        Map<String, Object> params = buildContainerParams(cardPageType, cardId);
        params.put("index", position);
        params.put("target_id", userId == null ? "" : userId);
        params.put("reason", reason == null ? "" : reason);
        EventLogger.getInstance().logClick(page, "PYMK", loadingFrom, params);
    }

    /**
     * @param position pymk的位置
     * @param userId   pymk的用户id
     * @param page     页面名字
     */
    public static final void logPymkDelete(int position, String userId, String page) {
        // No container keys are added, and the source is fixed to "people_you_may_know" instead of
        // a loadingFrom argument.
        Map<String, Object> params = new ArrayMap<>();
        params.put("index", position);
        params.put("target_id", userId == null ? "" : userId);
        EventLogger.getInstance().logClick(page, "delete", "people_you_may_know", params);
    }

    /**
     * @param cardPageType 所属卡片的类型
     * @param cardId       所属卡片的id
     * @param userId       pymk的用户id
     * @param reason       pymk的推荐理由
     * @param success      关注是否成功
     * @param page         页面名字
     */
    public static final void logPymkResult(String cardPageType, String cardId, String userId, String reason, boolean success, String page) {
        // Sent as a follow event with a fixed "people_you_may_know" source. Unlike logPymkClick,
        // no index is recorded.
        Map<String, Object> params = buildContainerParams(cardPageType, cardId);
        params.put("target_id", userId == null ? "" : userId);
        params.put("result", success ? "success" : "failed");
        params.put("reason", reason == null ? "" : reason);
        EventLogger.getInstance().logFollow(page, "people_you_may_know", params);
    }

    /**
     * @param cardPageType 卡片的类型
     * @param cardId       卡片的id
     * @param page         页面名字
     * @param loadingFrom  打开页面的来源
     */
    public static final void logCardView(String cardPageType, String cardId, String page, String loadingFrom) {
        // Among the scheduled show methods, only this one replaces a null page or loadingFrom with
        // "" before logging.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
            Map<String, Object> params = buildContainerParams(cardPageType, cardId);
            EventLogger.getInstance().logShow(page == null ? "" : page, "card", loadingFrom == null ? "" : loadingFrom, params);
        });
    }

    /**
     * @param cardPageType 所属卡片的类型
     * @param cardId       所属卡片的id
     * @param id           子项的id
     * @param link         子项的跳转链接
     * @param page         页面名字
     * @param loadingFrom  打开页面的来源
     */
    public static final void logSubItemWithId(String cardPageType, String cardId, long id, String link, String page, String loadingFrom) {
        Map<String, Object> params = buildContainerParams(cardPageType, cardId);
        // id is stored as a boxed Long.
        params.put("id", id);
        params.put("url", link == null ? "" : link);
        EventLogger.getInstance().logClick(page == null ? "" : page, "sub_item", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * @param position    引导卡片的位置
     * @param type        引导卡片的类型
     * @param page        页面名字
     * @param loadingFrom 打开页面的来源
     */
    public static final void logAuthorityGuideClick(int position, String type, String page, String loadingFrom) {
        Map<String, Object> params = new ArrayMap<>();

        params.put("index", position);
        // A null type is logged as "" here, while logAuthorityGuideExposure stores type unchanged, so
        // it can be null there.
        params.put("guide_card", type == null ? "" : type);
        EventLogger.getInstance().logClick(page, "authority", loadingFrom, params);
    }

    /**
     * @param position    引导卡片的位置
     * @param type        引导卡片的类型
     * @param page        页面名字
     * @param loadingFrom 打开页面的来源
     */
    public static final void logAuthorityGuideExposure(int position, String type, String page, String loadingFrom) {
        // Runs on the computation scheduler. A null type is stored as null in guide_card.
        io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> {
            Map<String, Object> params = new ArrayMap<>();
            params.put("index", position);
            params.put("guide_card", type);
            // For the "email_auth" card, the EmailAuthLogger state is first refreshed to its
            // current value. A separate show event with its log object and null params is then
            // sent before the "authority" event. A null type fails this equals check.
            if ("email_auth".equals(type)) {
                EmailAuthLogger.Companion.updateState(EmailAuthLogger.Companion.getCurrentState());
                EventLogger.getInstance().logShow(page, EmailAuthLogger.Companion.getLogObject(), loadingFrom, null);
            }
            EventLogger.getInstance().logShow(page, "authority", loadingFrom, params);
        });
    }

    /**
     * Writes data_source (possibly null) into the caller's map and logs at once. Unlike the click
     * helpers below, page and loadingFrom are passed on without null-to-"" replacement.
     */
    public static final void logFeedCardExposure(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logShow(page, "card", loadingFrom, params);
    }

    /**
     * Each feed click helper from here on writes data_source = page into the caller's map, then
     * logs with a null page or loadingFrom replaced by "".
     */
    public static final void logFeedCardClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "card", loadingFrom == null ? "" : loadingFrom, params);
    }

    public static final void logMoreButtonClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "more_button", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * Shared by the avatar and user-name clicks. It adds data_source and user_id (null becomes "")
     * to params and logs a click whose object name is obj.
     */
    private static final void logUserEvent(Map<String, Object> params, String userId, String page, String loadingFrom, String obj) {
        params.put("data_source", page);
        params.put("user_id", userId == null ? "" : userId);
        EventLogger.getInstance().logClick(page == null ? "" : page, obj, loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 用户avatar点击
     */
    public static final void logUserAvatarClick(Map<String, Object> params, String userId, String page, String loadingFrom) {
        // logUserEvent writes data_source again with the same value, so the map holds a single
        // entry.
        params.put("data_source", page);
        logUserEvent(params, userId, page, loadingFrom, "user_avatar");
    }

    /**
     * The map gets data_source from dataSourceFrom. logEvent then takes page and source from
     * StateManager's top page and uses "like" or "unlike" as the object name, depending on isLike.
     */
    public static final void logLikeToggle(boolean isLike, Map<String, Object> likeMap, String dataSourceFrom, String loadingFrom) {
        likeMap.put("data_source", dataSourceFrom);
        logEvent(isLike ? "like" : "unlike", likeMap);
    }

    /**
     * 录音封面被点击
     */
    public static final void logCoverClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "cover", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 评论按钮被点击
     */
    public static final void logCommentButtonClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "comment_button", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 下载被点击
     */
    public static final void logDownloadClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "download", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 分享被点击
     */
    public static final void logShareClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "share", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * A channel of the share menu was clicked: the link, Facebook, Twitter, Messenger, copying the
     * link or more channels.
     */
    public static final void logShareLink(Map<String, Object> params, String page, String loadingFrom) {
        logShareChannel(params, page, loadingFrom, "share_link");
    }

    public static final void logShareFacebook(Map<String, Object> params, String page, String loadingFrom) {
        logShareChannel(params, page, loadingFrom, "share_facebook");
    }

    public static final void logShareTwitter(Map<String, Object> params, String page, String loadingFrom) {
        logShareChannel(params, page, loadingFrom, "share_twitter");
    }

    public static final void logShareMessenger(Map<String, Object> params, String page, String loadingFrom) {
        logShareChannel(params, page, loadingFrom, "share_messenger");
    }

    public static final void logShareCopyLink(Map<String, Object> params, String page, String loadingFrom) {
        logShareChannel(params, page, loadingFrom, "share_copy_link");
    }

    public static final void logShareMore(Map<String, Object> params, String page, String loadingFrom) {
        logShareChannel(params, page, loadingFrom, "share_more");
    }

    /**
     * Shared by the six share-channel methods above, which differ only in the object name passed
     * as obj.
     */
    private static void logShareChannel(Map<String, Object> params, String page, String loadingFrom, String obj) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, obj, loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 关闭被点击
     */
    public static final void logCloseClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "close", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 转发被点击
     */
    public static final void logWhatsAppRepost(Map<String, Object> params, boolean isWhatsAppInstalled, String page, String loadingFrom) {
        // is_install_whatsapp is stored as a Boolean, alongside data_source.
        params.put("is_install_whatsapp", isWhatsAppInstalled);
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "repost_button", loadingFrom == null ? "" : loadingFrom, params);
    }

    /**
     * 用户名被点击
     */
    public static final void logUserNameClick(Map<String, Object> params, String userId, String page, String loadingFrom) {
        params.put("data_source", page);
        logUserEvent(params, userId, page, loadingFrom, "user_name");
    }

    /**
     * Same as logFollowResult, except that it also writes data_source and sends through logFollow
     * instead of logUnfollow.
     */
    public static final void logFeedFollowResult(Map<String, Object> params, String userId, String currentUserId, boolean success, String page, String loadingFrom) {
        if (userId != null) {
            params.put("target_id", userId);
        }
        if (currentUserId != null) {
            params.put("user_id", currentUserId);
        }
        params.put("data_source", page);
        params.put("result", success ? "success" : "failed");
        EventLogger.getInstance().logFollow(page, loadingFrom, params);
    }

    public static final void logSubItemClick(Map<String, Object> params, String page, String loadingFrom) {
        params.put("data_source", page);
        EventLogger.getInstance().logClick(page == null ? "" : page, "sub_item", loadingFrom == null ? "" : loadingFrom, params);
    }
}
