/*
 * Writes a fixed "onClick" entry under the "RecordLyricView" tag through LogUtils2 each time
 * logClick is called.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import com.lorrenia.framework.utils.LogUtils2;

public abstract class LyricClickLogger {

    public static void logClick(RecordLyricView.Callback callback) {
        LogUtils2.log("RecordLyricView", "onClick");
    }
}
