package com.lorrenia.quasato.event;

/**
 * Asks the entertainment pager to show page index. time tells repeated posts of one request apart.
 */
public class NavDiscoveryEvent {

    public int index;
    public long time;

    public NavDiscoveryEvent(int index) {
        this.index = index;
        this.time = System.currentTimeMillis();
    }
}
