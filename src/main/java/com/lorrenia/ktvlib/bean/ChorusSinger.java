package com.lorrenia.ktvlib.bean;

import com.lorrenia.quasato.online.smgateway.bean.QueueExtra;

/**
 * A member who asked to sing the current song along with its singer, with the state of the ask.
 * The natural order puts a ready member above one who is not ready, then the higher score above
 * the lower; lists show it reversed, the best candidate first.
 */
public class ChorusSinger implements Comparable<ChorusSinger> {

    private final long uid;
    private final QueueExtra.ChorusApply extra;

    public ChorusSinger(long uid, QueueExtra.ChorusApply extra) {
        this.uid = uid;
        this.extra = extra;
    }

    public long getUid() {
        return uid;
    }

    public QueueExtra.ChorusApply getExtra() {
        return extra;
    }

    @Override
    public int compareTo(ChorusSinger other) {
        int ready = Boolean.compare(extra.isReady(), other.extra.isReady());
        if (ready != 0) {
            return ready;
        }
        return Long.compare(extra.score, other.extra.score);
    }
}
