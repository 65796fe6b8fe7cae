package com.lorrenia.quasato.trend.component;

/**
 * The live rooms row of a feed, by its id.
 */
public final class TrendLiveComponent {

    private TrendLiveComponent() {
    }

    public static final class Model {
        public String id = String.valueOf(this.hashCode());
    }
}
