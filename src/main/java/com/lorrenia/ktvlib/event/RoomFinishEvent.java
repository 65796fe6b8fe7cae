/*
 * Holds one room id as a final long. Equality compares the ids directly, and hashing folds the id
 * into an int.
 */
package com.lorrenia.ktvlib.event;

/**
 * KTV 房间结束事件
 */
public final class RoomFinishEvent {

    private final long roomId;

    public RoomFinishEvent(long roomId) {
        this.roomId = roomId;
    }

    public final long getRoomId() {
        return roomId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RoomFinishEvent)) return false;
        
        RoomFinishEvent roomFinishEvent = (RoomFinishEvent) other;
        if (roomId != roomFinishEvent.roomId) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the upper 32 bits onto the lower with XOR. For example, an id of (1L << 32) + 5
        // gives 1 ^ 5 = 4.
        int result = (int)(roomId ^ (roomId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "RoomFinishEvent(" +
            "roomId=" + this.roomId + 
        ")";
    }

}
