/*
 * Sends show, click, install, launch, invalid-URL, complaint and close reports for AdvData
 * objects. Show and click reports are sent once per object: the isReportShow and isReportClick
 * flags are set before sending, so later calls with the same object send nothing. The shared
 * private senders pass clones to the reporters, never the caller's objects. Shows go to the batch
 * reporter as type 2 and are also persisted and passed to InterceptManager. Clicks go to the batch
 * reporter as type 3, and the first of them is also logged on its own.
 */
package com.meldabex.adv.help;

import android.content.Context;
import android.text.TextUtils;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.base.AdvHandler;
import com.prirara.module.sdk.report.stats.AdvStatsManager;
import com.prirara.module.sdk.d.b.AdvPoster;
import com.prirara.module.sdk.report.error.AdErrorLogger;
import com.prirara.module.sdk.report.error.AdErrorReporter;
import com.prirara.module.sdk.sdk.advloader.CaptureStatusMap;
import com.prirara.module.sdk.support.data.AdActionRouter;
import com.prirara.module.sdk.support.intercept.InterceptManager;
import com.meldabex.adv.help.entity.AdvData;
import com.meldabex.adv.help.init.MagicSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>function:</b> 广告上报管理
 */
public class AdvReportHelper implements ModuleKit {

    private static final String TAG = AdvReportHelper.class.getSimpleName();

    /**
     * Asks AdErrorReporter to send whatever reports it still holds; a null context does nothing.
     */
    public static void checkReport(Context context) {
        if (context != null) {
            AdErrorReporter.flushPending(context);
        }
    }

    /**
     * 广告显示上报
     */
    public static void reportAdvShow(Context context, ArrayList<AdvData> advDatas) {
        if (context == null || advDatas == null || advDatas.isEmpty()) {
            return;
        }
        ArrayList<AdvData> datas = new ArrayList<>();
        // Objects already reported are skipped, and the batch is sent only if at least one object
        // is new.
        for (AdvData advData : advDatas) {
            if (!advData.isReportShow) {
                advData.isReportShow = true;
                datas.add(advData);
                // 统计
                AdvStatsManager.logShow(context, advData);
            }
        }
        if (!datas.isEmpty()) {
            reportShowToServers(context, datas);
        }
    }

    /**
     * Besides reporting, it tells the handler for the ad's source that the ad was shown, using the
     * ad's mid and pid, if AdActionRouter finds one.
     */
    public static void reportAdvShow(Context context, AdvData advData) {
        if (context == null || advData == null) {
            return;
        }
        if (!advData.isReportShow) {
            advData.isReportShow = true;
            ArrayList<AdvData> datas = new ArrayList<>();
            datas.add(advData);
            reportShowToServers(context, datas);
            // 统计
            AdvStatsManager.logShow(context, advData);
            AdvHandler handler= AdActionRouter.getHandler(advData.getSource());
            if(handler!=null){
                handler.onShown(context,advData.mid,advData.getSource(),advData.pid);
            }
        }
    }

    /**
     * 展示上报
     */
    private static void reportShowToServers(Context context, ArrayList<AdvData> datas) {
        // Each reporter receives clones, so later changes to the caller's objects, such as flag
        // updates, do not reach the queued data.
        ArrayList<AdvData> copyDatas = new ArrayList<>();
        for (AdvData advData : datas) {
            copyDatas.add(advData.clone());
        }
        // 2 is the report type passed for shows; reportClickToServers passes 3 for clicks.
        AdErrorReporter.getInstance().reportBatch(context, 2, copyDatas);
        // 上报数据展示
        CaptureStatusMap.getInstance().persist(context, copyDatas);
        // 数据拦截
        InterceptManager.getInstance().report(context, copyDatas);
    }

    /**
     * 广告点击上报
     */
    public static void reportAdvClick(final Context context, List<AdvData> advDatas) {
        if (context == null || advDatas == null || advDatas.isEmpty()) {
            return;
        }
        ArrayList<AdvData> datas = new ArrayList<>();
        // Same once-only rule as shows: only objects whose isReportClick is still false are
        // flagged, logged and sent.
        for (AdvData advData : advDatas) {
            if (!advData.isReportClick) {
                advData.isReportClick = true;
                datas.add(advData);
                // 统计
                AdvStatsManager.logClick(context, advData);
            }
        }
        if (!datas.isEmpty()) {
            reportClickToServers(context, datas);
        }
    }

    /**
     * 点击上报
     */
    public static void reportAdvClick(final Context context, AdvData advData) {
        if (context == null || advData == null) {
            return;
        }
        if (!advData.isReportClick) {
            advData.isReportClick = true;
            ArrayList<AdvData> datas = new ArrayList<>();
            datas.add(advData);
            reportClickToServers(context, datas);
            // 统计
            AdvStatsManager.logClick(context, advData);
        }
    }

    /**
     * adid 与 adid2 不同时上报点击
     */
    public static void reportAdvClick2(final Context context, AdvData advData) {
        if (context == null || advData == null) {
            return;
        }
        // No once-only flag is checked or set here, so every call sends a click while adid and
        // adid2 differ. TextUtils.equals treats two nulls as equal, so that case sends nothing.
        if (!TextUtils.equals(advData.adid, advData.adid2)) {
            ArrayList<AdvData> datas = new ArrayList<>();
            datas.add(advData);
            reportClickToServers(context, datas);
            // 统计
            AdvStatsManager.logClick(context, advData);
        }
    }

    /**
     * 点击数据上报
     */
    private static void reportClickToServers(Context context, ArrayList<AdvData> datas) {
        ArrayList<AdvData> copyDatas = new ArrayList<>();
        for (AdvData advData : datas) {
            copyDatas.add(advData.clone());
        }
        // get(0) needs a non-empty list; every caller passes at least one element.
        AdErrorLogger.logReport(context, copyDatas.get(0));
        AdErrorReporter.getInstance().reportBatch(context, 3, copyDatas);
    }

    /*****************************************************************
     * 广告点击待用户安装上反馈上报
     *****************************************************************/
    public static void logInstalledReport(Context context, String adid) {
        if (context != null) {
            AdErrorLogger.logInstalled(context, adid);
        }
    }

    /*****************************************************************
     * 广告点击待用户启动移动上反馈上报
     *****************************************************************/
    public static void logLaunchReport(Context context, String adid) {
        if (context != null) {
            AdErrorLogger.logLaunch(context, adid);
        }
    }

    /*****************************************************************
     * 无效广告上报
     *****************************************************************/
    public static void reportInvalidUrl(int type, String url, AdvData advData, int errorCode) {
        // Uses the app context from MagicSdk and does nothing when it is null.
        Context context = MagicSdk.getAppContext();
        if (context != null && advData != null) {
            AdvData copyData = advData.clone();
            AdErrorReporter.getInstance().reportInvalid(context, type, url, copyData, errorCode);
        }
    }

    /*****************************************************************
     * 广告投诉上报
     *****************************************************************/
    public static void doAdvComplainReport(Context context, AdvData advData, String type) {
        if (context != null && advData != null) {
            AdvData clone = advData.clone();
            AdvPoster.insertDeferred(context, clone, type);
        }
    }

    /*****************************************************************
     * 广告关闭事件
     *****************************************************************/
    public static void onAdClosed(Context context, AdvData advData) {
        if (context != null && advData != null) {
            AdvStatsManager.logClose(context, advData);
        }
    }
}
