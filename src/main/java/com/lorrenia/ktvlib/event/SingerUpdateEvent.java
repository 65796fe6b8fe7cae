/*
 * Immutable pair of an int status and an int time. Both are exposed by getters and compared field
 * by field.
 */
package com.lorrenia.ktvlib.event;

public final class SingerUpdateEvent {

    private final int status;
    private final int time;

    public SingerUpdateEvent(int status, int time) {
        this.status = status;
        this.time = time;
    }

    public final int getStatus() {
        return status;
    }

    public final int getTime() {
        return time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SingerUpdateEvent)) return false;
        
        SingerUpdateEvent singerUpdateEvent = (SingerUpdateEvent) other;
        // Both fields must match for equality, and status is checked first.
        if (status != singerUpdateEvent.status) return false;
        if (time != singerUpdateEvent.time) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * status + time; for example, status 2 and time 10 give 72. Int overflow
        // wraps, which hashing tolerates.
        int result = status;
        result = 31 * result + time;
        return result;
    }

    @Override
    public String toString() {
        return "SingerUpdateEvent(" +
            "status=" + this.status + ", " +
            "time=" + this.time + 
        ")";
    }

}
