package com.lorrenia.quasato.trend.component.chart;

/**
 * The live room chart row of a feed, by its id.
 */
public final class LiveChartComponent {

    private LiveChartComponent() {
    }

    public static final class Model {
        public String id = String.valueOf(this.hashCode());
    }
}
