package com.lorrenia.livelib.room.pk;

/**
 * A step of a PK's start that waits for the room: the role says what happens once the PK may go
 * on (onAvailable), and the room says when that is (onPkFinish, when its ready countdown ends).
 */
public abstract class PkInfo {

    public abstract void onAvailable();

    /** The room's ready countdown has ended: the PK may go on. */
    public void onPkFinish() {
        onAvailable();
    }
}
