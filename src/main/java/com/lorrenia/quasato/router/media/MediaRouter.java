package com.lorrenia.quasato.router.media;

import android.content.Context;

import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;

/** Opens media pages. */
public final class MediaRouter {

    private MediaRouter() {
    }

    /** Plays the recording and opens its play screen; position -1 means it is not in a list. */
    public static void openRecording(Context context, Recordings recordings, int position, LogPageProvider logParams) {
        if (context == null || recordings == null) {
            return;
        }
        PlayerFacader.playSingle(recordings, PlayerExtras.fromLogRecord(LogRecordBean.obtain(logParams)), logParams.getPageName());
    }
}
