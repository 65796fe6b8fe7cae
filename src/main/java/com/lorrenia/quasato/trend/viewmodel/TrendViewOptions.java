/*
 * Holds the two display flags the trend mapper reads for tweet rows: whether post time is shown
 * and whether adult content is shown.
 */
package com.lorrenia.quasato.trend.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrendViewOptions {
    private final boolean showPostTime;
    private boolean showAdult;

    public TrendViewOptions(boolean showPostTime, boolean isShowAdult) {
        this.showPostTime = showPostTime;
        this.showAdult = isShowAdult;
    }

    public final boolean getShowPostTime() {
        return showPostTime;
    }

    public final boolean isShowAdult() {
        return showAdult;
    }

    // Bit 2 of mask means showAdult takes its default value (false).
    public TrendViewOptions(boolean showPostTime, boolean showAdult, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 with showAdult true gives false, while mask 0 keeps true. showPostTime
        // is always passed through unchanged.
        this(showPostTime, (mask & 2) != 0 ? false : showAdult);
    }
}
