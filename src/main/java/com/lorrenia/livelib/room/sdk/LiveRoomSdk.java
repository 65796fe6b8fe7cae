package com.lorrenia.livelib.room.sdk;

/**
 * The PK events of a room's stream: both broadcasters are ready, the PK has started on the
 * stream, it failed (with the error, the user and where it came from), and the other
 * broadcaster's window was removed.
 */
public interface LiveRoomSdk {

    void onPkReady(long sendUid, long receiveUid);

    void onPkStart(long sendUid, long receiveUid);

    void onPkError(int error, long userId, String fromTag);

    void onWindowRemoved();
}
