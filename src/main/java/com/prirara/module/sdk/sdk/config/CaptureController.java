package com.prirara.module.sdk.sdk.config;

import android.content.Context;
import android.util.SparseArray;

import com.prirara.module.sdk.d.d.StatDao;

import java.util.Map;

/**
 * The ad config of each slot (mid), as AdConfigParser read it: how long a request may wait
 * (timeout, seconds; 0 hands the ads out as the group comes), whether the ad networks (sdk) and
 * the lock screen (locker) may fill it, and how many ads it shows a day at most (daily_limit,
 * 0 no limit). A slot that the config does not name has none of these.
 */
public final class CaptureController {

    /** The StatItem type that counts shown ads. */
    private static final int TYPE_SHOW = 3;

    public static final class SlotConfig {
        public int mid;
        public int timeout;
        public boolean sdk;
        public boolean locker;
        public int dailyLimit;
    }

    private final SparseArray<SlotConfig> slots = new SparseArray<>();

    private static final CaptureController INSTANCE = new CaptureController();

    public static CaptureController getInstance() {
        return INSTANCE;
    }

    private CaptureController() {
    }

    public synchronized void put(SlotConfig config) {
        slots.put(config.mid, config);
    }

    private synchronized SlotConfig get(int mid) {
        return slots.get(mid);
    }

    public int getTimeout(int mid) {
        SlotConfig config = get(mid);
        return config == null ? 0 : config.timeout;
    }

    public boolean isSdkRequest(int mid) {
        SlotConfig config = get(mid);
        return config != null && config.sdk;
    }

    public boolean isLockerRequest(int mid) {
        SlotConfig config = get(mid);
        return config != null && config.locker;
    }

    /**
     * True once the slot has shown its daily limit of ads today (from the kept stats).
     */
    public boolean isBlocked(Context context, int mid) {
        SlotConfig config = get(mid);
        if (config == null || config.dailyLimit <= 0 || context == null) {
            return false;
        }
        Map<Integer, Integer> today = StatDao.sumMidByDays(context, mid, 1);
        Integer shown = today.get(TYPE_SHOW);
        return shown != null && shown >= config.dailyLimit;
    }
}
