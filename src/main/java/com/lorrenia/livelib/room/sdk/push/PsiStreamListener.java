/*
 * Callback for one live event: push start time, stream id, name and publish flag.
 */
package com.lorrenia.livelib.room.sdk.push;

public interface PsiStreamListener {
    void onLiveEvent(long pushStartTime, String streamId, String streamName, boolean isPublish);
}
