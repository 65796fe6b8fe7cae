package com.prirara.module.sdk.report.stats;

import android.content.Context;

import com.meldabex.adv.help.entity.AdvData;
import com.prirara.module.kit.Log;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.sdk.d.d.StatDao;

import java.util.List;

/**
 * The SDK's stats: each slot's group requests, each ad handed out, shown and clicked is counted
 * by day (StatDao); the rest goes to the log.
 */
public final class AdvStatsManager implements ModuleKit {

    private AdvStatsManager() {
    }

    /** A group request of the slot: success 1 or 0, the result code and how long it took (ms). */
    public static void reportRequest(Context context, int mid, int success, int resultCode, long elapsed) {
        StatDao.countByMid(context, mid);
        Log.d(TAG, "group request mid=" + mid + " success=" + success + " code=" + resultCode + " " + elapsed + "ms");
    }

    public static void reportFinished(Context context, int mid, int resultCode) {
        Log.d(TAG, "group request finished mid=" + mid + " code=" + resultCode);
    }

    /** The ads handed out to a slot. */
    public static void reportAdvDataList(Context context, List<AdvData> list) {
        for (AdvData advData : list) {
            StatDao.countByIds(context, advData.mid, advData.pid, advData.sid);
        }
    }

    public static void logShow(Context context, AdvData advData) {
        StatDao.countByAdv(context, advData);
    }

    public static void logClick(Context context, AdvData advData) {
        StatDao.countByAdvClick(context, advData);
    }

    public static void logClose(Context context, AdvData advData) {
        Log.d(TAG, "closed " + advData.getLog());
    }

    public static void logRequest(Context context, AdvData advData, String adUrl) {
        Log.d(TAG, "source request " + advData.getLog() + " url=" + adUrl);
    }

    public static void logResponse(Context context, AdvData advData, int resultStatus) {
        Log.d(TAG, "source response " + advData.getLog() + " status=" + resultStatus);
    }
}
