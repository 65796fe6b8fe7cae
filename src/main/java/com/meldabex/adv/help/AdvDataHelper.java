/*
 * Builds the list of ads to show for an ad slot id (mid) from cached ad groups, and requests
 * missing groups and third-party sources. beginRequestAdvGroup stamps the request time, arms a
 * timeout message and posts the group request to a worker looper. AdvRequestCallback then acts
 * only on the response carrying the newest stamp for that mid: it requests the group's sources and
 * either posts an AdvEvent at once or waits for the cache to fill or the timeout to fire.
 * getAdvData later walks the cached group, filling each item from straight-off ads, source
 * handlers or the spare slot, and hands the result to AdvLoader.
 */
package com.meldabex.adv.help;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.prirara.module.kit.base.WeakHandler;
import com.prirara.module.kit.tools.NetworkUtils;
import com.prirara.module.sdk.thread.ThreadHelper;
import com.prirara.module.sdk.base.AdvHandler;
import com.prirara.module.sdk.base.BaseAdvHelper;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.bean.AdItem;
import com.prirara.module.sdk.action.AdvOpener;
import com.prirara.module.sdk.action.BroadcastSender;
import com.prirara.module.sdk.action.PkgChecker;
import com.prirara.module.sdk.keep.AdRequestInfo;
import com.prirara.module.sdk.sdk.advloader.AdvCallbackBase;
import com.prirara.module.sdk.sdk.advloader.AdvGroupUtils;
import com.prirara.module.sdk.sdk.advloader.AdvLoader;
import com.prirara.module.sdk.sdk.advloader.AdvResponse;
import com.prirara.module.sdk.sdk.advloader.AdvValidator;
import com.prirara.module.sdk.sdk.advloader.CaptureStatusMap;
import com.prirara.module.sdk.sdk.config.CaptureController;
import com.prirara.module.sdk.sdk.entity.AdvGroup;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.sdk.entity.StraightOffAd;
import com.prirara.module.sdk.support.intercept.InterceptManager;
import com.prirara.module.sdk.support.intercept.UrlValidator;
import com.prirara.module.sdk.support.cache.AdvCacheManager;
import com.prirara.module.sdk.support.data.AdActionRouter;
import com.prirara.module.sdk.report.stats.AdvStatsManager;
import com.prirara.module.sdk.tools.PackageUtils;
import com.prirara.module.sdk.tools.SystemUtils;
import com.prirara.module.sdk.tools.pkg.PkgTracker;
import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.eventbus.AdvEvent;
import com.meldabex.adv.help.init.MagicSdk;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * <b>function:</b> sdk 处理类
 */
public class AdvDataHelper extends BaseAdvHelper {

    private static final String TAG = AdvDataHelper.class.getSimpleName();

    /**
     * Lazy holder idiom: the singleton is created on the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public static final AdvDataHelper INSTANCE = new AdvDataHelper();
    }

    /**
     * mid 对应的timeout，加入到待处理列表
     */
    private final Set<Integer> mHadTimeoutMidSet = new HashSet<>();
    /**
     * Newest request start time per mid. Callbacks compare their requestTime with this value, so a
     * response to an older request for the same mid is not acted on.
     */
    private final SparseArray<Long> sRequestTimeArray = new SparseArray<>();

    private Context mContext;
    private final CaptureStatusMap cacheManager;
    private final WeakHandler handler;
    private CaptureController mRequestConfigManager;

    /**
     * The instance reads the app context from MagicSdk once, so mContext stays null if MagicSdk
     * had no context when the singleton was first built.
     */
    private AdvDataHelper() {
        mContext = MagicSdk.getAppContext();
        cacheManager = CaptureStatusMap.getInstance();
        mRequestConfigManager = CaptureController.getInstance();
        handler = new WeakHandler(this, ThreadHelper.getLooper());
    }

    public static AdvDataHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 请求广告组
     */
    public void beginRequestAdvGroup(final int mid) {
        // VIP users, a missing context and non-positive mids produce no request and no timeout.
        if (MagicSdk.getInstance().isVip() || mContext == null || mid <= 0) {
            return;
        }
        // The stamp is stored before the request is posted, so the callback that carries it back
        // can be matched with the latest request for this mid.
        final long startTime = System.currentTimeMillis();
        sRequestTimeArray.put(mid, startTime);
        // The timeout is armed before the request runs, so an AdvEvent is still dispatched if
        // requestGroup throws or never calls back.
        scheduleTimeout(mid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on the ThreadHelper looper; any Throwable is swallowed, and the pending
                    // timeout then posts the event.
                    cacheManager.requestGroup(mContext, new AdvRequestCallback(mContext), mid,
                            startTime);
                } catch (Throwable e) {
                    // 忽略请求异常
                }
            }
        });
    }

    /**
     * 设置超时任务
     */
    private void scheduleTimeout(int mid) {
        // A configured timeout of zero or less falls back to 5 seconds; for example, 0 gives a
        // message after 5 * 1000 = 5000 ms, and 3 gives 3000 ms.
        int delay = mRequestConfigManager.getTimeout(mid);
        if (delay <= 0) {
            delay = 5;
        }
        // Marks the mid as still waiting, which checkSource requires before it dispatches early.
        mHadTimeoutMidSet.add(mid);
        // 加载超时机制
        mHandler.removeMessages(mid);
        // The message's what is the mid, which handleMessage reads back. Any earlier message for
        // the mid is removed first, so only the latest deadline stays pending.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(mid), delay * 1000);
    }

    /**
     * Asks every source in the given items whose network requirement matches the current network
     * type to start loading, through the handler AdActionRouter picks for it. Sources with no
     * handler are skipped. Nothing is requested for VIP users, restricted devices or when there is
     * no network.
     */
    public static void doSdkAdvRequest(Context context, List<AdItem> items, int mid) {
        // 如果是vip用户不处理请求
        if (MagicSdk.getInstance().isVip() || SystemUtils.isRestricted(context) || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        int currentNet = NetworkUtils.getNetWorkType(context);
        for (AdItem item : items) {
            for (Source source : item.getSources()) {
                if (source.isNetworkMatch(context, currentNet)) {
                    AdvHandler adHandler = AdActionRouter.getHandler(source);
                    if (adHandler != null) {
                        adHandler.request(context, mid, source, item.getExtra());
                    }
                }
            }
        }
    }

    /**
     * If the card group for the mid is already cached with items, its sources are requested
     * directly. Otherwise the group itself is requested, and its callback issues the source
     * requests once it arrives.
     */
    public void requestPreFbAdvIfNeed(int mid) {
        if (mContext == null ||
                SystemUtils.isRestricted(mContext) ||
                !NetworkUtils.isNetworkAvailable(mContext)) {
            return;
        }
        AdvGroup advGroup = cacheManager.getCardGroup(mid);
        if (advGroup != null && advGroup.getItems() != null) {
            doSdkAdvRequest(mContext, advGroup.getItems(), mid);
        } else {
            beginRequestAdvGroup(mid);
        }
    }

    /**
     * Receives group results for a single beginRequestAdvGroup call and decides when the AdvEvent
     * for that mid is posted.
     */
    private final class AdvRequestCallback extends AdvCallbackBase {

        private Context context;

        AdvRequestCallback(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onAdvReport(AdvResponse response, int mid, long requestTime) {
            super.onAdvReport(response, mid, requestTime);
            // With no response or holder there is nothing to load, so listeners are told at once.
            if (response == null || response.holder == null) {
                dispatchAdvEvent(mid);
            } else {
                AdvGroup advGroup = response.holder.getGroup();
                // The group is cached only when status differs from 1.
                if (response.status != 1) {
                    AdvGroupUtils.cacheGroup(advGroup);
                }
                List<AdItem> fbItems = advGroup.getItems();
                // Only the newest request for the mid triggers source requests and the event; late
                // responses to older requests still run the banner and cache steps below.
                if (requestTime == sRequestTimeArray.get(mid)) {
                    doSdkAdvRequest(context, fbItems, mid);
                    // With a configured timeout the event waits until checkSource sees every item
                    // loaded, or until the timeout message fires. With none, it is posted straight
                    // away.
                    if (mRequestConfigManager.getTimeout(mid) > 0) {
                        // 单独判断是否超时
                        checkSource(mid);
                    } else {
                        dispatchAdvEvent(mid);
                    }
                    // 拦截请求开始
                    InterceptManager.getInstance().start(context, mid, advGroup.slot);
                }
                // Only the first item of the group is checked for banner data to broadcast.
                if (fbItems != null && fbItems.size() > 0) {
                    AdItem firstItem = fbItems.get(0);
                    if (firstItem != null && firstItem.bannerData != null) {
                        BroadcastSender.send(context, "com.prirara.module.sdk.ACTION_BANNER", firstItem.bannerData);
                    }
                }
                AdvCacheManager.Companion.getInstance().refresh(context);
            }
        }

        @Override
        public void onAdvReady(AdvResponse response, int mid, long requestTime) {
            super.onAdvReady(response, mid, requestTime);
            if (response == null || response.holder == null) {
                dispatchAdvEvent(mid);
            } else {
                // Unlike onAdvReport, the group is cached here without checking the response
                // status.
                AdvGroup advGroup = response.holder.getGroup();
                AdvGroupUtils.cacheGroup(advGroup);
                List<AdItem> fbItems = advGroup.getItems();
                if (requestTime == sRequestTimeArray.get(mid)) {
                    doSdkAdvRequest(context, fbItems, mid);
                    if (mRequestConfigManager.getTimeout(mid) > 0) {
                        // 单独判断是否超时
                        checkSource(mid);
                    } else {
                        dispatchAdvEvent(mid);
                    }
                }
            }
        }

        @Override
        public void onAdvError(int mid, long requestTime, int errorCode) {
            super.onAdvError(mid, requestTime, errorCode);
            dispatchAdvEvent(mid);
        }
    }

    /**
     * Fires when a timeout from scheduleTimeout expires; message.what holds the mid.
     */
    @Override
    public void handleMessage(Message message) {
        int mid = message.what;
        dispatchAdvEvent(mid);
    }

    /**
     * Posts the event ahead of the timeout only when a timeout is configured, the mid is still
     * waiting, and isCardReady finds every item loaded. Otherwise the pending timeout message will
     * post it.
     */
    public void checkSource(int mid) {
        if (mRequestConfigManager.getTimeout(mid) > 0 &&
                mHadTimeoutMidSet.contains(mid) &&
                isCardReady(mid)) {
            dispatchAdvEvent(mid);
        }
    }

    /**
     * For VIP users it returns before clearing the waiting mark or the timeout message.
     */
    private void dispatchAdvEvent(int mid) {
        if (MagicSdk.getInstance().isVip()) {
            return;
        }
        // Clearing the waiting mark and cancelling the timeout message keep a later checkSource or
        // timeout from posting a second event for the same request.
        mHadTimeoutMidSet.remove(mid);
        mHandler.removeMessages(mid);
        EventBus.getDefault().post(new AdvEvent(mid));
    }

    /**
     * An item with ad count 0 is ignored; any other item must reach a loaded source or the card is
     * not ready. A group with no counted items counts as ready, and a missing group as not ready.
     */
    private boolean isCardReady(int mid) {
        boolean result = true;
        AdvGroup group = cacheManager.getCardGroup(mid);
        if (group == null) {
            return false;
        }
        List<AdItem> list = group.getItems();
        for (AdItem item : list) {
            if (item.getAdCount() == 0) {
                continue;
            }
            boolean hasLoadedAdv = false;
            // Sources are tried in order. A disallowed source, a missing handler, or a source with
            // nothing cached ends the scan with the item unloaded. A source whose key the handler
            // has cached but cannot yet peek passes the check on to the next source.
            Iterator<Source> iterator = item.getSources().iterator();
            while (iterator.hasNext()) {
                Source source = iterator.next();
                if (!AdActionRouter.isSourceAllowed(mid, source)) {
                    break;
                }
                if (source.advExt != null) {
                    hasLoadedAdv = true;
                    break;
                }
                if (AdActionRouter.isDirectSid(source.getSid())) {
                    hasLoadedAdv = true;
                    break;
                }
                AdvHandler adHandler = AdActionRouter.getHandler(source);
                if (adHandler == null) {
                    break;
                }
                if (adHandler.peekCache(mid, source.getKey(), source.getSid()) != null) {
                    hasLoadedAdv = true;
                    break;
                }
                boolean hasCache = adHandler.hasCache(source.getKey());
                if (hasCache) {
                    continue;
                } else {
                    break;
                }
            }
            if (!hasLoadedAdv) {
                result = false;
                break;
            }
        }
        return result;
    }


    /*****************************************************************
     * 加载广告数据
     *****************************************************************/
    private synchronized List<AdItem> fetchAdvList(Context context, int mid) {
        // Synchronized because buildAdvList changes the cached AdItem objects in place, so
        // concurrent builds for the same group would overwrite each other's fields.
        List<AdItem> adItems = new ArrayList<>();
        if (MagicSdk.getInstance().isVip()) {
            // vip 用户，广告数据为空
            return adItems;
        }
        // 检查是否在缓存拦截配置发现方案中
        if (mRequestConfigManager.isBlocked(context, mid) || !NetworkUtils.isNetworkAvailable(context)) {
            return adItems;
        }
        // 获取缓存中的数据
        AdvGroup advGroup = cacheManager.getCachedGroup(mid);
        if (advGroup != null) {
            adItems = buildAdvList(context, mid, advGroup);
        }
        return adItems;
    }

    /**
     * 重新组合广告
     */
    private List<AdItem> buildAdvList(Context context, int mid, AdvGroup advGroup) {
        // Items are filled in order of priority: their own straight-off ad, then a source's
        // advExt, a direct sid, a matching straight-off ad from the group, a third-party handler,
        // and finally the spare slot.
        int netType = NetworkUtils.getNetWorkType(context);
        List<AdItem> advItemList = new ArrayList<>();
        // Unusable straight-off ads are removed from the group's own list here; tryFillFromKey
        // then takes matching ones from that same list.
        List<StraightOffAd> straightOffAds = fillStraightOffList(context, advGroup.getStraightOffs());
        List<AdItem> spareList = getSpareAdvList();
        for (AdItem item : advGroup.getItems()) {
            if (item.getAdCount() == 0) {
                continue;
            }
            // Default sid of the form appType-slot; each successful fill below overwrites it with
            // the sid of the source used.
            item.setSid(advGroup.getAppType() + "-" + advGroup.getSlot());
            // 优先填充直接一跳直出
            StraightOffAd straightOffAd = item.getStraightOff();
            if (isItemUsable(context, straightOffAd)) {
                applyItem(mid, item, straightOffAd);
                // Status 2 marks an item filled from its own straight-off ad. Such items skip all
                // source handling.
                item.setStatus(2);
                advItemList.add(item);
                continue;
            }
            boolean isItemBuilt = false;
            for (Source theSource : item.getSources()) {
                // Sources that do not suit the current network type, or that AdActionRouter
                // disallows for this mid, are skipped.
                if (!theSource.isNetworkMatch(context, netType) || !AdActionRouter.isSourceAllowed(mid, theSource)) {
                    continue;
                }
                // 直出填充
                if (theSource.advExt != null) {
                    item.ext = theSource.advExt;
                    item.setSid(theSource.getSid());
                    item.setSource(theSource);
                    advItemList.add(item);
                    isItemBuilt = true;
                    break;
                }
                // 如果直接返回 sid，直出广告位；不标记为已填充，继续走备胎流程
                if (AdActionRouter.isDirectSid(theSource.getSid())) {
                    item.setSid(theSource.getSid());
                    item.setSource(theSource);
                    item.setKey(theSource.getKey());
                    advItemList.add(item);
                    break;
                }
                // 1. 尝试从straightOff中获取广告填充
                if (!isItemBuilt && tryFillFromKey(mid, theSource, item, advItemList, straightOffAds)) {
                    isItemBuilt = true;
                    break;
                }

                // 2. 尝试从handler中预加载/缓存中填充广告
                if (!isItemBuilt && tryFillFromSource(context, mid, theSource, item, advItemList)) {
                    isItemBuilt = true;
                    break;
                }
            }
            // 3.尝试从 spareList 中填充广告
            if (!isItemBuilt && spareList != null && !tryFillFromBackup(context, mid, item, advItemList, spareList)) {
                // 处理兜底广告位请求
                doSdkAdvRequest(context, spareList, MagicSdk.getInstance().getSpareMid());
            }
        }

        return advItemList;
    }
    /**
     * 直接返回的广告，直接使用
     */
    private boolean tryFillFromKey(int mid, Source source, AdItem item, List<AdItem> advItemList, List<StraightOffAd> straightOffAds) {
        // Needs a non-empty source key and at least one remaining usable straight-off ad. The
        // first one whose key equals the source key is used.
        if (!TextUtils.isEmpty(source.getKey()) && !straightOffAds.isEmpty()) {
            StraightOffAd offAd = null;
            for (StraightOffAd ad : straightOffAds) {
                if (TextUtils.equals(source.getKey(), ad.getKey())) {
                    offAd = ad;
                    break;
                }
            }
            if (offAd != null) {
                straightOffAds.remove(offAd);
                applyItem(mid, item, offAd);
                item.setSid(source.getSid());
                item.setSource(source);
                advItemList.add(item);
                return true;
            }
        }
        return false;
    }

    /**
     * 从第三方中填充广告位
     */
    private boolean tryFillFromSource(Context context, int mid, Source source, AdItem item, List<AdItem> advItemList) {
        AdvHandler handler = AdActionRouter.getHandler(source);
        if (handler == null) {
            return false;
        }
        // The handler decides whether it can fill the item and may itself add entries to
        // advItemList. The item is added here only when it reports success.
        boolean isBuilt = handler.fillItem(context, mid, source, item, advItemList);
        if (isBuilt) {
            item.setSid(source.getSid());
            item.setAdType(source.adType);
            item.setSource(source);
            advItemList.add(item);
            return true;
        }
        return false;
    }

    /**
     * 从备胎策略中填充广告
     */
    private boolean tryFillFromBackup(Context context, int mid, AdItem item, List<AdItem> advItemList, List<AdItem> spareList) {
        boolean isBuilt = false;
        Source spareSource;
        // Spare items are scanned in order, and the first handler that fills one ends the search.
        for (AdItem spareItem : spareList) {
            Iterator<Source> iterator = spareItem.getSources().iterator();
            while (iterator.hasNext()) {
                spareSource = iterator.next();
                AdvHandler handler = AdActionRouter.getHandler(spareSource);
                if (handler != null) {
                    isBuilt = handler.fillItem(context, mid, spareSource, spareItem, advItemList);
                    if (isBuilt) {
                        // When isDirectSid accepts the item's key, the item is already in the list
                        // from the direct-sid branch, so only its sid is changed, for statistics.
                        // Otherwise the item is added with mode 1.
                        if (AdActionRouter.isDirectSid(item.getKey())) {
                            // 只保留下当前从备胎填充广告的sid，用于统计
                            item.sid = spareSource.getSid();
                        } else {
                            item.setSid(spareSource.getSid());
                            item.setAdType(spareSource.adType);
                            item.setSource(spareSource);
                            item.setSource(spareItem.getSource());
                            item.mode = 1;
                            advItemList.add(item);
                        }
                        break;
                    }
                }
            }

            if (isBuilt) {
                break;
            }
        }
        return isBuilt;
    }

    /**
     * 过滤掉一跳广告可用的
     */
    private List<StraightOffAd> fillStraightOffList(Context context, List<StraightOffAd> list) {
        // Removes entries in place through the iterator, so the caller's list is changed and the
        // same list is returned.
        Iterator<StraightOffAd> iterator = list.iterator();
        while (iterator.hasNext()) {
            StraightOffAd offAd = iterator.next();
            if (!isItemUsable(context, offAd)) {
                iterator.remove();
            }
        }
        return list;
    }

    /**
     * An installed package is reported and treated as unusable. An uninstalled one is usable only
     * with a non-empty download URL. Null is unusable.
     */
    private boolean isItemUsable(Context context, StraightOffAd straightOffAd) {
        boolean result = false;
        if (straightOffAd != null) {
            if (PackageUtils.isInstalled(context, straightOffAd.getPkg())) {
                // 已经安装了
                AdvGroupUtils.reportInstalled(straightOffAd.getPkg(), straightOffAd.getKey());
            } else if (!TextUtils.isEmpty(straightOffAd.getDownloadUrl())) {
                // 填充广告卡
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns null when the spare group is empty and requests it, so the first build after
     * start-up may have no spare fallback.
     */
    private List<AdItem> getSpareAdvList() {
        AdvGroup advGroup = cacheManager.getCachedGroup(MagicSdk.getInstance().getSpareMid());
        List<AdItem> spareList = null;
        if (AdvValidator.isEmpty(advGroup)) {
            // 如果广告组为空，继续处理请求
            beginRequestAdvGroup(MagicSdk.getInstance().getSpareMid());
        } else {
            spareList = advGroup.getItems();
        }
        return spareList;
    }

    /**
     * 填充广告
     */
    private void applyItem(int mid, AdItem item, StraightOffAd straightOffAd) {
        item.setStraightOff(straightOffAd);
        // Style 11 is forced when the straight-off ad has no app name.
        if (11 != item.getStyle() && TextUtils.isEmpty(straightOffAd.getAppName())) {
            item.setStyle(11);
        }
        AdvGroupUtils.recordApplied(mid, straightOffAd.getKey());
    }

    /**
     * True when AdvValidator deems the card group for the mid empty, including when none is
     * cached.
     */
    public static boolean isAdCardOverdue(int mid) {
        CaptureStatusMap instance = CaptureStatusMap.getInstance();
        AdvGroup advGroup = instance.getCardGroup(mid);
        return AdvValidator.isEmpty(advGroup);
    }

    /**
     * Appends the loaded ads to the caller's list and returns that same list. A null list is
     * returned untouched, and no loading happens.
     */
    @Deprecated
    public List<AdvData> getAdvData(int mid, List<AdvData> advDataList) {
        if (mContext != null && advDataList != null) {
            List<AdItem> advItems = fetchAdvList(mContext, mid);
            List<AdvData> list = AdvLoader.load(mContext, mid, advItems);
            advDataList.addAll(list);
        }
        return advDataList;
    }

    /**
     * The context argument is not used; mContext is. Returns null when mContext is null, and
     * otherwise whatever AdvLoader.load builds, possibly from an empty item list.
     */
    public List<AdvData> getAdvData(Context context, int mid) {
        List<AdvData> result = null;
        if (mContext != null) {
            List<AdItem> advItems = fetchAdvList(mContext, mid);
            result = AdvLoader.load(mContext, mid, advItems);
        }
        return result;
    }

    /**
     * 补充上报
     */
    public static <T extends BaseNativeAd> AdvData getReportAdvData(Context context, AdRequestInfo<T> iRequest, T ad) {
        AdvData result = null;
        AdvGroup advGroup = CaptureStatusMap.getInstance().getCachedGroup(iRequest.getMid());
        if (advGroup != null) {
            int netType = NetworkUtils.getNetWorkType(context);
            AdItem item = null;
            for (AdItem adItem : advGroup.getItems()) {
                if (adItem.getAdCount() == 0) {
                    continue;
                }
                adItem.setSid(advGroup.getAppType() + "-" + advGroup.getSlot());
                boolean isFound = false;
                for (Source theSource : adItem.getSources()) {
                    if (!theSource.isNetworkMatch(context, netType)) {
                        continue;
                    }
                    // 转换成sid对应的本地广告数据
                    if (AdActionRouter.isSourceAllowed(iRequest.getMid(), theSource)) {
                        if (theSource.isSourceMatch(iRequest.getSource())) {
                            adItem.setSid(iRequest.getSource().getSid());
                            adItem.setAdType(iRequest.getSource().adType);
                            adItem.setSource(iRequest.getSource());
                            adItem.setNativeAd(ad);
                            item = adItem;
                            isFound = true;
                            break;
                        }
                    }
                }
                if (isFound) {
                    break;
                }
            }
            result = AdvLoader.toAdvData(iRequest.getMid(), item);
        }

        return result;
    }


    /*****************************************************************
     * 打开广告
     *****************************************************************/
    public static void openAdv(AdvData advData) {
        Context context = MagicSdk.getAppContext();
        if (context != null && advData != null) {
            AdvOpener.open(context, advData);
        }
    }

    /*****************************************************************
     * 包名检查
     *****************************************************************/
    public static void checkPkName(String pkgName, boolean result) {
        Context context = MagicSdk.getAppContext();
        if (context != null) {
            PkgChecker.getInstance().check(context, pkgName, result);
            PkgTracker.track(context, pkgName);
        }
    }

    /*****************************************************************
     * url 有效性验证
     *****************************************************************/
    public static boolean checkUrlValid(String url) {
        return UrlValidator.isValid(url);
    }

    /*****************************************************************
     * 拦截上报
     *****************************************************************/
    public static void beginRequestIntercept() {
        Context context = MagicSdk.getAppContext();
        if (context != null) {
            InterceptManager.getInstance().start(context);
        }
    }

    /**
     * 是否是 sdk 广告位
     * @param mid 广告位
     * @return true:是. false 不是
     */
    public static boolean isSdkRequest(int mid) {
        return CaptureController.getInstance().isSdkRequest(mid);
    }


    public static boolean isLockerRequest(int mid) {
        return CaptureController.getInstance().isLockerRequest(mid);
    }

    /**
     * 广告请求统计
     */
    public void logSdkRequestAction(Context context, AdvData advData, String adUrl) {
        if (mContext != null && advData != null) {
            AdvStatsManager.logRequest(mContext, advData, adUrl);
        }
    }

    /**
     * 广告响应统计
     */
    public void logSdkResponseAction(Context context, AdvData advData, int resultStatus) {
        if (mContext != null && advData != null) {
            AdvStatsManager.logResponse(mContext, advData, resultStatus);
        }
    }
}
