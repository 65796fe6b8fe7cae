package com.lorrenia.quasato.trend.component;

/**
 * The hot posts row of a feed, by its id.
 */
public final class TrendHotComponent {

    private TrendHotComponent() {
    }

    public static final class Model {
        public String id = String.valueOf(this.hashCode());
    }
}
