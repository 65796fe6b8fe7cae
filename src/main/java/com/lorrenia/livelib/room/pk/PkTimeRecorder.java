/*
 * Records the wall-clock start and end of a PK request plus an optional error code, and turns them
 * into a string map of parameters. markStart should come before markEnd, because markEnd computes
 * the total from the stored start.
 */
package com.lorrenia.livelib.room.pk;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pk时间统计类
 */

public final class PkTimeRecorder {
    private long startTimeMillis;
    private long endTimeMillis;
    private long totalTimeMillis;
    /**
     * Starts empty, so toParamMap leaves out error_code until a non-empty code is set.
     */
    private String errorCode = "";

    /**
     * 标记Pk错误Code
     */
    public final void setErrorCode(String errorCode) {
        Intrinsics.checkParameterIsNotNull(errorCode, "<set-?>");
        this.errorCode = errorCode;
    }

    /**
     * 标记Pk请求起始时间
     */
    public final void markStart() {
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * 标记Pk请求结束时间
     */
    public final void markEnd() {
        endTimeMillis = System.currentTimeMillis();
        // For example, start 1000 and end 1250 give 250. Without a prior markStart the start is 0,
        // so the total equals the end timestamp.
        totalTimeMillis = endTimeMillis - startTimeMillis;
    }

    /**
     * 添加Pk统计参数
     */
    public final Map<String, String> toParamMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pk_start_time", String.valueOf(startTimeMillis));
        map.put("pk_end_time", String.valueOf(endTimeMillis));
        map.put("pk_total_time", String.valueOf(totalTimeMillis));
        // The three time keys are always present; error_code appears only when the code is
        // non-empty.
        if (!TextUtils.isEmpty(errorCode)) {
            map.put("error_code", errorCode);
        }
        return map;
    }

}
