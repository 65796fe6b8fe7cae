package com.lorrenia.quasato.trend.component.chart;

/**
 * The party room chart row of a feed, by its id.
 */
public final class KtvChartComponent {

    private KtvChartComponent() {
    }

    public static final class Model {
        public String id = String.valueOf(this.hashCode());
    }
}
