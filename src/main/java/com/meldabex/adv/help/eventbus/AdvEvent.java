package com.meldabex.adv.help.eventbus;

/**
 * Posted on the EventBus when the ads of a slot (mid) can be asked for: its group has come, its
 * ads are ready, or its wait has timed out.
 */
public class AdvEvent {

    public final int mid;

    public AdvEvent(int mid) {
        this.mid = mid;
    }
}
