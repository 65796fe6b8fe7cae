package com.prirara.module.sdk.keep.event;

/**
 * Posted on the EventBus when a source's ad changes state for a slot.
 */
public class AdListenerEvent {

    public final int mid;
    public final int sid;
    public final int state;

    public AdListenerEvent(int mid, int sid, int state) {
        this.mid = mid;
        this.sid = sid;
        this.state = state;
    }
}
