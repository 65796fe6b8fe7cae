/*
 * Presenter for the popular trend feed that adds two things to the base list flow. loadFeed
 * appends a pending ad content id and type, read lazily from AppConfig, to the tab URL as query
 * parameters, and onLoadFinished clears them after a successful load. setRefreshing rebuilds the
 * shown list and may insert an adult-status card; maybeShowAdultCard decides whether the card
 * shows and updates its counters, and recordChoice sends and logs the user's answer. On the
 * isStarm flavor the card is never shown; instead an NvTypeChangeEvent of type 1 calls
 * setLoadingMore(false).
 */
package com.lorrenia.quasato.trend.feed2;

import com.lorrenia.config.FlavorConfig;
import com.lorrenia.framework.config.AppConfig;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.NvConfigBean;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.data.api.TweetApi;
import com.lorrenia.quasato.trend.bean.TrendAdultState;
import com.lorrenia.quasato.trend.bean.TrendFeedResponse;
import com.lorrenia.quasato.trend.bean.TrendTextCard;
import com.lorrenia.quasato.trend.feed.TrendContract;
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory;
import com.lorrenia.quasato.trend.viewmodel.TrendResponseMapper;
import com.lorrenia.quasato.trend.viewmodel.TrendViewOptions;
import com.lorrenia.quasato.user.UserAccount;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.NvTypeChangeEvent;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

public final class TrendPopularFragment extends BaseTrendFeedFragment {
    /**
     * Set by maybeShowAdultCard and overwritten by recordChoice; once true it stays true across
     * refreshes until the user makes a choice.
     */
    private boolean adultCardShown;
    /**
     * Last answer given on the card, passed into TrendAdultState so the rebuilt card shows it.
     */
    private boolean isPositiveChoice;
    private final Lazy adContentTypeLazy;
    private final Lazy adContentIdLazy;

    public static final class PopularFragmentCompanion {
        private PopularFragmentCompanion() {
        }

        public PopularFragmentCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final PopularFragmentCompanion companion = new PopularFragmentCompanion(null);

    private final String getAdContentType() {
        return (String) this.adContentTypeLazy.getValue();
    }

    private final String getAdContentId() {
        return (String) this.adContentIdLazy.getValue();
    }

    public TrendPopularFragment() {
        // Each value is read from AppConfig on first access and then kept for the life of this
        // fragment, even after onLoadFinished clears the setting.
        this.adContentTypeLazy = LazyKt.lazy((Function0) AdContentTypeProvider.INSTANCE);
        this.adContentIdLazy = LazyKt.lazy((Function0) AdContentIdProvider.INSTANCE);
    }

    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrendPopularFragment.class), "adContentType", "getAdContentType()Ljava/lang/String;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrendPopularFragment.class), "adContentId", "getAdContentId()Ljava/lang/String;"))};

    @Override
    public void onViewerAttached(TrendContract.View viewer) {
        super.onViewerAttached(viewer);
        subscribeNvChanges();
    }

    @Override
    public TrendResponseMapper createResponseMapper() {
        return new TrendResponseMapper(new TrendViewOptions(false, true));
    }

    @Override
    protected Observable<TrendFeedResponse> loadFeed() {
        TrendTabCategory tabCategory = getTabCategory();
        String realUrl;
        if (tabCategory == null || (realUrl = tabCategory.getUrl()) == null) {
            realUrl = "";
        }

        // Parameters are appended only if the id or the type is non-empty, and the separator
        // depends on whether the URL already has a query. For example, 'feed?c=2' with id '7' and
        // no type gives 'feed?c=2&sm_id=7', and 'feed' with only type 'x' gives 'feed?ad_type=x'.
        if (!StringUtils.isEmpty(getAdContentId()) || !StringUtils.isEmpty(getAdContentType())) {
            if (StringsKt.contains(realUrl, "?", false)) {
                if (!StringUtils.isEmpty(getAdContentId())) {
                    realUrl = realUrl + "&sm_id=" + getAdContentId();
                }
                if (!StringUtils.isEmpty(getAdContentType())) {
                    realUrl = realUrl + "&ad_type=" + getAdContentType();
                }
            } else {
                realUrl = realUrl + "?";
                if(!StringUtils.isEmpty(getAdContentId())){
                    realUrl = realUrl + "sm_id=" + getAdContentId();
                }
                if(!StringUtils.isEmpty(getAdContentType())){
                    // ad_type needs a leading ampersand only when sm_id was written just before
                    // it.
                    realUrl = StringUtils.isEmpty(getAdContentId()) ? realUrl + "ad_type=" + getAdContentType() : realUrl + "&ad_type=" + getAdContentType();
                }
            }

        }
        // Sets the AppConfig flag as soon as the request is built, before anything subscribes to
        // it.
        AppConfig.instance.setTrendFeedRequested(true);
        return TweetApi.getHttpClient().getTrendFeed(realUrl);
    }

    @Override
    public void onLoadFinished(boolean success, String msg) {
        super.onLoadFinished(success, msg);
        // With no pending ad id or type there is nothing to clear or report.
        if (StringsKt.isBlank(getAdContentId())) {
            if (StringsKt.isBlank(getAdContentType())) {
                return;
            }
        }
        // The stored values are cleared only on success, so they stay in AppConfig after a
        // failure; the result is logged either way.
        if (success) {
            AppConfig.instance.setAdContentId("");
            AppConfig.instance.setAdContentType("");
        }
        EventLogger.getInstance().logDeferDeeplinkResult(success, msg, getPageName(), getPageId());
    }

    @Override
    public void setRefreshing(boolean anim) {
        // Works on a copy of the items, so the card and footer rows never enter the base list.
        ArrayList trends = new ArrayList();
        trends.addAll(getItems());
        // maybeShowAdultCard runs first, so it may update the stored show count and time even when
        // there are five or fewer items. The card goes at index 5 when the list starts with a
        // TrendTextCard and at index 4 otherwise; for example, 10 items led by a text card put it
        // at index 5.
        if (maybeShowAdultCard() && getItems().size() > 5) {
            logAdultCardShown();
            int position = CollectionsKt.getOrNull(getItems(), 0) instanceof TrendTextCard ? 5 : 4;
            trends.add(position, new TrendAdultState(isPositiveChoice));
        }
        if (hasMoreData()) {
            trends.add(getLoadingMoreItem());
        } else if (hasLoadedData()) {
            trends.add(getNoMoreItem());
        }
        TrendContract.View viewer = getViewer();
        if (viewer != null)
            viewer.showItems(trends, anim);
    }

    public final void onPositiveClick() {
        recordChoice(true);
    }

    public final void onNegativeClick() {
        recordChoice(false);
    }

    /**
     * Returns true only on the isStarm flavor, and only for a user who is not an adult and is
     * anonymous or has nvType 3. The content config's switchVisibleIndex must also be on, unless
     * ignoreConfig is set, and nvConfirmTime must still be 0. A signed-in adult user gets false.
     */
    public final boolean shouldShowNvCard(boolean ignoreConfig) {
        boolean shouldShow = false;
        if (!FlavorConfig.instance.isStarm()) {
            return false;
        }
        UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
        if  (currentUser == null || !currentUser.isAdult()) {
            if (!UserManager.INSTANCE.isAnonymous()) {
                UserModel currentUser2 = UserManager.INSTANCE.getCurrentUser();
                if (currentUser2 == null || currentUser2.nvType != 3) {
                    return false;
                }
            }
            if (!ignoreConfig) {
                ContentConfigBean config = ConfigRepository.INSTANCE.getContentConfig();
                if (config == null) {
                    return false;
                }
                NvConfigBean nvConfig = config.getNvConfig();
                if (!(nvConfig != null && nvConfig.getSwitchVisibleIndex())) {
                    return false;
                }
            }
            if (AppConfig.instance.getNvConfirmTime() == 0L) {
                shouldShow = true;
            }
        }

        return shouldShow;
    }

    private final void subscribeNvChanges() {
        Disposable disposable = EventBus.getInstance().observe(NvTypeChangeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                onEvent((NvTypeChangeEvent) o);
            }

            public final void onEvent(NvTypeChangeEvent event) {
                // Only the isStarm flavor reacts, and only to nvType 1, by calling
                // setLoadingMore(false).
                if (FlavorConfig.instance.isStarm()) {
                    if (event.getNvType() == 1)
                        TrendPopularFragment.this.setLoadingMore(false);
                }
            }
        });
        addDisposable(disposable);
    }

    /**
     * Outside the isStarm flavor, a signed-in non-adult user with the config switch on is granted
     * the card if it was shown fewer than 2 times and last shown over 259,200,000 ms (72 hours)
     * ago. Granting counts as one more showing and stamps the time. Once granted, later calls
     * return true even if these checks fail.
     */
    private final boolean maybeShowAdultCard() {
        if (!FlavorConfig.instance.isStarm()) {
            UserModel currentUser = UserManager.INSTANCE.getCurrentUser();
            if (currentUser == null || !currentUser.isAdult()) {
                ContentConfigBean config = ConfigRepository.INSTANCE.getContentConfig();
                NvConfigBean nvConfig;
                if (config != null) {
                    nvConfig = config.getNvConfig();
                    if (nvConfig != null && nvConfig.getSwitchVisibleIndex()) {
                        if (!UserManager.INSTANCE.isAnonymous() && UserAccount.instance.getNvCardShowCount() < 2 && System.currentTimeMillis() - UserAccount.instance.getNvCardShowTime() > 259200000L) {
                            UserAccount.instance.setNvCardShowCount(UserAccount.instance.getNvCardShowCount() + 1);
                            UserAccount.instance.setNvCardShowTime(System.currentTimeMillis());
                            adultCardShown = true;
                        }
                    }
                }
            }
        }
        if (!FlavorConfig.instance.isStarm()) {
            if (!adultCardShown)
                return false;
            else
                return true;
        }
        return false;
    }

    private final void recordChoice(boolean state) {
        // The status update is sent first and its errors are ignored, so the code below runs
        // whatever the server answers.
        RxExtKt.subscribeIgnoringErrors(UserManager.INSTANCE.updateAdultStatus(state));
        // On the isStarm flavor only the click is logged; the card state and counters are left as
        // they are.
        if (FlavorConfig.instance.isStarm()) {
            logChoice(state);
            return;
        }
        // A yes keeps the card shown in its positive state and a no hides it; the list is rebuilt
        // at once, and the answer counts as one more showing toward the limit of 2.
        adultCardShown = state;
        isPositiveChoice = state;
        setRefreshing(false);
        UserAccount.instance.setNvCardShowCount(UserAccount.instance.getNvCardShowCount() + 1);
        logChoice(state);
    }

    private final void logChoice(boolean isPositive) {
        String choice;
        if (isPositive) {
            choice = "yes";
        } else {
            choice = "no";
        }
        EventLogger.getInstance().logClick("Popular", choice, null, null);
    }

    private final void logAdultCardShown() {
        EventLogger.getInstance().logShow("Popular", "adult_card", null, null);
    }

}
