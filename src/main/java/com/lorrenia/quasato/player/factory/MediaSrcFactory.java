package com.lorrenia.quasato.player.factory;

import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.player.MediaSrc;
import com.lorrenia.quasato.player.PlayerExtras;

/**
 * Makes play list entries of recordings, with the page and source they were played from.
 */
public final class MediaSrcFactory {

    private MediaSrcFactory() {
    }

    public static MediaSrc createMediaSrc(Recordings recordings, LogRecordBean logRecord) {
        return createMediaSrc(recordings, PlayerExtras.fromLogRecord(logRecord));
    }

    public static MediaSrc createMediaSrc(Recordings recordings, PlayerExtras extras) {
        MediaSrc src = new MediaSrc(recordings);
        if (extras != null) {
            src.setSourceInfo(extras.getPage(), extras.getSource(), extras.getSourceExtra());
        }
        return src;
    }
}
