/*
 * Holds four balances, and each time one is set it posts an event with the old and new value to
 * the shared EventBus. Gold, receive, starlight and treasure each have their own event type, and
 * treasure uses SendGoldChangeEvent. Every accessor is synchronized on the wallet, so a read never
 * sees a half-written long and each event's origin is the value just replaced.
 */
package com.lorrenia.live.wallet;

import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.live.wallet.event.GoldChangeEvent;
import com.lorrenia.live.wallet.event.ReceiveChangeEvent;
import com.lorrenia.live.wallet.event.SendGoldChangeEvent;
import com.lorrenia.live.wallet.event.StarlightChangeEvent;

public class Wallet {
    private long gold;
    private long receive;
    private long starlight;
    private long treasure;

    public final synchronized void setGold(long gold) {
        long origin = this.gold;
        this.gold = gold;
        // Posted while the lock is held, and even when the value is unchanged. Example: setGold(5)
        // twice on a new wallet posts 0→5, then 5→5.
        EventBus.getInstance().post(new GoldChangeEvent(origin, gold));
    }

    public final synchronized long getGold() {
        return this.gold;
    }

    public final synchronized void setReceive(long receive) {
        long origin = this.receive;
        this.receive = receive;
        EventBus.getInstance().post(new ReceiveChangeEvent(origin, receive));
    }

    public final synchronized void setStarlight(long starlight) {
        long origin = this.starlight;
        this.starlight = starlight;
        EventBus.getInstance().post(new StarlightChangeEvent(origin, starlight));
    }

    public final synchronized long getStarlight() {
        return this.starlight;
    }

    public final synchronized void setTreasure(long sendGold) {
        long origin = this.treasure;
        this.treasure = sendGold;
        EventBus.getInstance().post(new SendGoldChangeEvent(origin, sendGold));
    }
}
