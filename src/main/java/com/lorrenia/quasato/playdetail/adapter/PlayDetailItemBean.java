package com.lorrenia.quasato.playdetail.adapter;

import com.lorrenia.quasato.player.MediaSrc;

/**
 * The row of the play page that shows who sang the recording: the recording, and the page it
 * was opened from (for logs).
 */
public class PlayDetailItemBean {
    public final MediaSrc mediaSrc;
    public final String extra;

    public PlayDetailItemBean(MediaSrc mediaSrc, String extra) {
        this.mediaSrc = mediaSrc;
        this.extra = extra;
    }
}
