/*
 * Reports whether a path is non-empty and ends in ".data", ignoring letter case.
 */
package com.lorrenia.quasato.general.recorder.audioprocess;

import android.text.TextUtils;

public class DataFileUtil {

    public static boolean isDataFile(String filePath) {
        return !TextUtils.isEmpty(filePath) && filePath.toLowerCase().endsWith(".data");
    }
}
