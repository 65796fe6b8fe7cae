/*
 * Value-style event holding one final boolean. Equality, hashing and the string form all depend
 * only on that flag.
 */
package com.lorrenia.ktvlib.event;

/**
 * 踢掉歌手事件
 */

public final class KickOutSingerEvent {

    private final boolean event;

    public KickOutSingerEvent(boolean event) {
        this.event = event;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof KickOutSingerEvent)) return false;
        
        KickOutSingerEvent kickOutSingerEvent = (KickOutSingerEvent) other;
        if (event != kickOutSingerEvent.event) return false;
        
        return true;
    }

    @Override
    public int hashCode() {
        // Maps the flag to 1 or 0, so events that share the flag get equal hashes.
        int result = event ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        // For example, new KickOutSingerEvent(true) prints as KickOutSingerEvent(event=true).
        return "KickOutSingerEvent(" +
            "event=" + this.event + 
        ")";
    }
}
