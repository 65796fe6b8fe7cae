package com.prirara.module.sdk.keep.china;

import android.app.Activity;
import android.util.SparseArray;

import com.meldabex.adv.help.AdvDataHelper;
import com.prirara.module.sdk.AdListener;
import com.prirara.module.sdk.keep.AdBuildInfo;

/**
 * Requests a slot whose ad goes into a container of an activity: the record is kept by mid until
 * removeContextHolder is called with the activity's hashCode.
 */
public final class ChinaAdManager {

    public static final ChinaAdManager INSTANCE = new ChinaAdManager();

    private ChinaAdManager() {
    }

    public void beginRequest(Activity from, AdBuildInfo info, AdListener listener) {
        if (from == null || info == null) {
            return;
        }
        ChinaAdRegistry.INSTANCE.getRecords().put(info.mid,
                new ChinaAdRecord(from, info.container, info.extra, listener));
        AdvDataHelper.getInstance().beginRequestAdvGroup(info.mid);
    }

    public void removeContextHolder(int tag) {
        SparseArray<Object> records = ChinaAdRegistry.INSTANCE.getRecords();
        for (int i = records.size() - 1; i >= 0; i--) {
            Object record = records.valueAt(i);
            if (record instanceof ChinaAdRecord && ((ChinaAdRecord) record).context.hashCode() == tag) {
                records.removeAt(i);
            }
        }
    }
}
