package com.lorrenia.livelib.room.delegate;

/**
 * Whether the viewer has sent no comment in the room yet; the input clears it on the first
 * comment sent.
 */
final class LiveCommentState {
    static boolean noCommentSent = true;

    private LiveCommentState() {
    }
}
