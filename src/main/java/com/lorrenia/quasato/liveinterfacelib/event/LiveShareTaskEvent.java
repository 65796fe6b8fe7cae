package com.lorrenia.quasato.liveinterfacelib.event;

/** A share task of the given type finished in the activity with this hash code (null when none). */
public class LiveShareTaskEvent {

    public final Integer activityHash;
    public final int typeId;

    public LiveShareTaskEvent(Integer activityHash, int typeId) {
        this.activityHash = activityHash;
        this.typeId = typeId;
    }
}
