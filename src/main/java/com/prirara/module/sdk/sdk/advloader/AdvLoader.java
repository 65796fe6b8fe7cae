/*
 * Converts server ad items into AdvData records, then tells the handler for each record's source
 * that it was loaded. toAdvData copies an item's common fields and tries a fixed sequence of
 * fillers: real-time, then basic text, then a branch chosen by sid. It keeps the record only if
 * one filler succeeds, and each successful filler stamps a unique id. load applies this to a list,
 * reports the kept records to stats once, and only then dispatches to handlers.
 */
package com.prirara.module.sdk.sdk.advloader;

import android.content.Context;

import com.prirara.module.sdk.base.AdvHandler;
import com.prirara.module.sdk.base.INativeAd;
import com.prirara.module.sdk.bean.AdItem;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.sdk.entity.StraightOffAd;
import com.prirara.module.sdk.sdk.entity.TextAdInfo;
import com.prirara.module.sdk.report.stats.AdvStatsManager;
import com.prirara.module.sdk.support.data.AdActionRouter;
import com.prirara.module.sdk.support.data.nad.AdvRealTime;
import com.prirara.module.sdk.tools.NumberUtils;
import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.init.MagicSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 将广告条目解析为 AdvData
 */
public class AdvLoader {
    private static final String TAG = AdvLoader.class.getSimpleName();

    /**
     * adListData must not be null, and an empty list yields an empty result. Items that toAdvData
     * rejects are dropped, so the result can be shorter than the input but keeps its order.
     */
    public static List<AdvData> load(final Context context, int mid, List<AdItem> adListData) {

        List<AdvData> dataList = new ArrayList<>();
        for (AdItem adItem : adListData) {
            AdvData advData = toAdvData(mid, adItem);
            if (null != advData) {
                dataList.add(advData);
            }
        }

        // Stats get the full converted list before any handler runs, so a failing handler cannot
        // keep a record out of the report.
        AdvStatsManager.reportAdvDataList(context, dataList);

        //解析数据结束，通知对应的处理器
        for (AdvData data : dataList) {
            // Each dispatch has its own try, so an exception from one handler is printed and the
            // remaining records are still dispatched and returned.
            try {
                Source source = new Source();
                source.setSid(data.sid);
                source.setKey(data.key);

                // Handlers are looked up by sid and key only, and a source with no handler is
                // skipped. The handler gets the SDK's app context, not the context passed to load.
                AdvHandler handler = AdActionRouter.getHandler(source);
                if (handler != null) {
                    handler.onAdvLoaded(MagicSdk.getAppContext(), mid, source, data.pid);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataList;
    }

    /**
     * Returns null for a null item, a pid of zero or below, or an item no filler accepts.
     * Otherwise it returns the item's fields plus those of the first filler that matched.
     */
    public static AdvData toAdvData(int mid, AdItem item) {
        if (item == null || item.getPid() <= 0) {
            return null;
        }
        boolean result = false;
        AdvData advData = new AdvData();
        advData.pid = item.getPid();
        advData.mid = mid;
        advData.p1 = item.getP1();
        advData.p2 = item.getP2();
        advData.tp = item.getTp();
        advData.sid = item.getSid();
        advData.adType = item.getAdType();
        advData.tg = item.getTg();
        advData.mp = item.getMp();
        advData.drag = item.getDrag();
        advData.full = item.getFull();
        advData.backupSid = item.backupSid;
        advData.backup = item.backup;
        advData.banner = item.banner;
        advData.background = item.background;

        advData.setSource(item.getSource());

        // A single-pass block in which break leaves at the first filler that succeeds, so this
        // order is the priority. Real-time native data wins even if the item also has text info or
        // straight-off data, and text info beats anything sid-specific.
        do {
            //实时数据
            if (fillRealTimeData(advData, item)) {
                result = true;
                break;
            }

            //基础数据
            if (fillBasicInfo(advData, item)) {
                result = true;
                break;
            }

            //按 sid 分别处理
            if (item.getSid() == 0 || item.getSid() == 2) {
                if (fillCommonData(advData, item)) {
                    result = true;
                    break;
                }
            } else if (item.getSid() == 100) {
                if (fillDirectAdv(advData, item)) {
                    result = true;
                    break;
                }
            } else {
                // A sid the router supports is always accepted, even without straight-off data,
                // and fillNativeAd is never tried for it. For example, supported sid 7 with no
                // straight-off data gets adid "7" and the item's key.
                if (AdActionRouter.isSupportedSid(item.getSid())) {
                    if (!fillCommonData(advData, item)) {
                        advData.adid = String.valueOf(item.getSid());
                        advData.key = item.getKey();
                    }

                    result = true;
                    break;
                }

                //原生广告数据
                if (fillNativeAd(advData, item)) {
                    result = true;
                    break;
                }
            }

        } while (false);

        if (!result) {
            advData = null;
        }
        return advData;
    }


    //实时广告数据
    private static boolean fillRealTimeData(AdvData advData, AdItem item) {
        // Only a real-time native ad qualifies, and any other native ad falls through to the later
        // fillers. adid becomes the sid, so the unique id repeats the sid.
        boolean result = false;
        INativeAd.NativeAdData nativeAd = item.getNativeAd();
        if (nativeAd instanceof AdvRealTime) {
            AdvRealTime realTimeAd = (AdvRealTime) nativeAd;

            advData.hasRealTime = true;
            advData.adid = String.valueOf(advData.sid);

            advData.title = realTimeAd.title;
            advData.des = realTimeAd.des;
            advData.pkg = realTimeAd.pkg;
            advData.size = realTimeAd.size;
            // Score and maximum arrive as strings, are parsed with 0 as the fallback, and are
            // rescaled to a five-point star level.
            advData.starLevel = NumberUtils.scaleScore(NumberUtils.parseFloat(realTimeAd.sc, 0f), NumberUtils.parseFloat(realTimeAd.scMax, 0f), 5.0f);
            advData.icon = realTimeAd.icon;
            advData.creatives = realTimeAd.creatives;
            advData.openType = NumberUtils.parseInt(realTimeAd.opentype, 0);
            advData.openUrl = realTimeAd.openurl;
            advData.parserType = NumberUtils.parseInt(realTimeAd.ptype, 0);
            advData.btnName = realTimeAd.btnname;
            advData.btnDesc = realTimeAd.btndesc;
            advData.c1 = realTimeAd.c1;
            advData.c2 = realTimeAd.c2;
            advData.c3 = realTimeAd.c3;
            advData.impr = realTimeAd.impr;
            advData.impr2 = realTimeAd.impr2;
            advData.key = realTimeAd.key;

            //补上唯一id
            StringBuilder builder = new StringBuilder();
            // Id layout is prefix-adid-mid-pid-sid-time. Prefix "u", sid 5, mid 3, pid 12 and time
            // 1000 give "u-5-3-12-5-1000". The time makes two conversions of the same item differ.
            builder.append(item.getUniqueIdPrefix()).append("-").append(advData.adid)
                    .append("-")
                    .append(advData.mid)
                    .append("-")
                    .append(advData.pid)
                    .append("-")
                    .append(advData.sid)
                    .append("-")
                    .append(System.currentTimeMillis());
            advData.setUniqueId(builder.toString());

            result = true;
        }

        return result;
    }

    //基本数据
    private static boolean fillBasicInfo(AdvData advData, AdItem item) {
        // Any item with text info is accepted here. Only title, description, button name and
        // creatives come from it, and other content fields such as icon are not touched.
        boolean result = false;
        TextAdInfo info = item.textAdInfo;
        if (info != null) {
            result = true;

            advData.adid = String.valueOf(advData.sid);
            advData.title = info.title;
            advData.des = info.des;

            advData.btnName = info.btnName;
            advData.creatives = info.creatives;
            //补上唯一id
            StringBuilder sb = new StringBuilder();
            sb.append(item.getUniqueIdPrefix()).append("-").append(advData.adid).append("-").append(advData.mid).append("-").append(advData.pid)
                    .append("-")
                    .append(advData.sid)
                    .append("-")
                    .append(System.currentTimeMillis());
            advData.setUniqueId(sb.toString());
        }
        return result;
    }

    //设置唯一id并填充直投数据
    private static boolean fillCommonData(AdvData advData, AdItem item) {
        //补上唯一id
        StringBuilder sb = new StringBuilder();
        // The id is built before fillStraightOff runs, so it holds the adid the record had on
        // entry rather than the straight-off adid. It is set even when this method returns false.
        sb.append(item.getUniqueIdPrefix()).append("-").append(advData.adid).append("-").append(advData.mid).append("-").append(advData.pid)
                .append("-")
                .append(advData.sid)
                .append("-")
                .append(System.currentTimeMillis());
        advData.setUniqueId(sb.toString());

        return fillStraightOff(advData, item.getSid(), item.straightOffAd);
    }

    //填充直投广告数据
    public static boolean fillStraightOff(AdvData advData, int sid, StraightOffAd straightOff) {
        // Returns false and leaves the record untouched when straightOff is null. Otherwise it
        // overwrites adid with the ad's own id and marks hasStraightOff.
        boolean result = false;
        if (straightOff != null) {
            result = true;
            advData.hasStraightOff = true;
            advData.adid = straightOff.getAdid();
            advData.adid2 = straightOff.getAdid2();
            advData.title = straightOff.getTitle();
            advData.des = straightOff.getDes();
            advData.starLevel = NumberUtils.parseFloat(straightOff.getStarLevel(), 0f);
            advData.icon = straightOff.getIcon();
            advData.creatives = straightOff.getCreatives();

            advData.openUrl = straightOff.getOpenUrl();
            advData.openUrl2 = straightOff.getOpenUrl2();
            advData.openType = straightOff.getOpenType();
            advData.pkg = straightOff.getPkg();

            advData.c1 = straightOff.getC1();
            advData.c2 = straightOff.getC2();
            advData.c3 = straightOff.getC3();

            advData.btnDesc = straightOff.getBtnDesc();
            advData.btnName = straightOff.getBtnName();

            advData.size = straightOff.getSize();

            advData.installs = straightOff.getInstalls();

            advData.isCache = straightOff.isCache();

            advData.parserType = straightOff.getParserType();

            advData.click_callback = straightOff.getClickCallback();
            advData.market_url = straightOff.getMarketUrl();
            advData.ctit = straightOff.getCtit();

            advData.impr = straightOff.getImpr();
        }
        return result;
    }

    //sid 为 100 时的直投数据
    private static boolean fillDirectAdv(AdvData data, AdItem item) {
        // Copies mostly the same fields as fillStraightOff plus fbprUrl. It does not set
        // hasStraightOff, isCache, parserType, click callback, market URL, ctit or impr, and it
        // builds the id after adid is taken from the ad.
        boolean result = false;
        StraightOffAd adData = item.directAd;
        if (adData != null) {
            result = true;

            data.adid = adData.getAdid();
            data.adid2 = adData.getAdid2();
            data.title = adData.getTitle();
            data.des = adData.getDes();
            data.starLevel = NumberUtils.parseFloat(adData.getStarLevel(), 0f);
            data.icon = adData.getIcon();
            data.creatives = adData.getCreatives();

            data.openUrl = adData.getOpenUrl();
            data.openUrl2 = adData.getOpenUrl2();
            data.fbprUrl = adData.fbprUrl;

            data.openType = adData.getOpenType();
            data.pkg = adData.getPkg();

            data.c1 = adData.getC1();
            data.c2 = adData.getC2();
            data.c3 = adData.getC3();

            data.btnDesc = adData.getBtnDesc();
            data.btnName = adData.getBtnName();

            data.size = adData.getSize();

            data.installs = adData.getInstalls();
            //补上唯一id
            StringBuilder sb = new StringBuilder();
            sb.append(item.getUniqueIdPrefix()).append("-").append(data.adid).append("-").append(data.mid).append("-").append(data.pid)
                    .append("-")
                    .append(data.sid)
                    .append("-")
                    .append(System.currentTimeMillis());
            data.setUniqueId(sb.toString());
        }
        return result;
    }

    //原生广告数据
    private static boolean fillNativeAd(AdvData advData, AdItem item) {
        // Any native ad is accepted, and the record keeps a reference to it. adid starts as the
        // sid and convert then fills the content. The id is built afterwards, so it reflects
        // whatever adid convert leaves.
        boolean result = false;
        INativeAd.NativeAdData nativeAd = item.getNativeAd();
        if (nativeAd != null) {
            result = true;
            advData.setNativeAd(nativeAd);
            advData.adid = String.valueOf(advData.sid);

            nativeAd.convert(advData);

            //补上唯一id
            StringBuilder sb = new StringBuilder();
            sb.append(item.getUniqueIdPrefix()).append("-").append(advData.adid).append("-").append(advData.mid).append("-").append(advData.pid)
                    .append("-")
                    .append(advData.sid)
                    .append("-")
                    .append(System.currentTimeMillis());
            advData.setUniqueId(sb.toString());
        }

        return result;
    }

}
