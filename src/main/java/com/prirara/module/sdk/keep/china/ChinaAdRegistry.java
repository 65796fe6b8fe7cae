package com.prirara.module.sdk.keep.china;

import android.util.SparseArray;

/**
 * The slots that show their ads in a given container, by mid.
 */
public final class ChinaAdRegistry {

    public static final ChinaAdRegistry INSTANCE = new ChinaAdRegistry();

    private final SparseArray<Object> records = new SparseArray<>();

    private ChinaAdRegistry() {
    }

    public SparseArray<Object> getRecords() {
        return records;
    }
}
