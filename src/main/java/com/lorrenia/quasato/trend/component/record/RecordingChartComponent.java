package com.lorrenia.quasato.trend.component.record;

import com.lorrenia.quasato.general.bean.Recordings;

import java.util.List;

/**
 * The recording chart row of a feed: its recordings.
 */
public final class RecordingChartComponent {

    private RecordingChartComponent() {
    }

    public static final class Model {
        public String id = String.valueOf(this.hashCode());
        public List<Recordings> data;
    }
}
