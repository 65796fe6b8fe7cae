/*
 * Process-wide static fields shared by whoever assigns them; both stay null until set.
 */
package com.lorrenia.livelib.guardian;

import android.util.LongSparseArray;

import com.lorrenia.live.model.LiveModel;

import java.util.List;

public class LiveCache {

    public static LongSparseArray<Long> timestamps = null;

    public static List<LiveModel> liveModels;
}
