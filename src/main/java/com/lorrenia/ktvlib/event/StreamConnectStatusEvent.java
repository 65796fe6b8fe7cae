/*
 * Event with a public final room id and a waiting flag. Equality requires both to match, and the
 * hash mixes both.
 */
package com.lorrenia.ktvlib.event;

public final class StreamConnectStatusEvent {

    public final long roomId;
    public final boolean waiting;

    public StreamConnectStatusEvent(long roomId, boolean waiting) {
        this.roomId = roomId;
        this.waiting = waiting;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StreamConnectStatusEvent)) return false;
        
        StreamConnectStatusEvent streamConnectStatusEvent = (StreamConnectStatusEvent) other;
        if (roomId != streamConnectStatusEvent.roomId) return false;
        if (waiting != streamConnectStatusEvent.waiting) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int, then computes 31 * result plus 1 or 0 for waiting. For
        // example, roomId 7 with waiting true gives 31 * 7 + 1 = 218.
        int result = (int)(roomId ^ (roomId >>> 32));
        result = 31 * result + (waiting ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StreamConnectStatusEvent(" +
            "roomId=" + this.roomId + ", " +
            "waiting=" + this.waiting + 
        ")";
    }

}
