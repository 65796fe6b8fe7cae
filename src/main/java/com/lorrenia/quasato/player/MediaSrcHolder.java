/*
 * Holds a single public MediaSrc reference that can be reassigned; it is set when the holder is
 * constructed.
 */
package com.lorrenia.quasato.player;

public class MediaSrcHolder {
    public MediaSrc mediaSrc;

    MediaSrcHolder(MediaSrc mediaSrc) {
        this.mediaSrc = mediaSrc;
    }
}
