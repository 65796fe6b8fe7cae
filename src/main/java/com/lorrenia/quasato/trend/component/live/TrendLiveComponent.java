package com.lorrenia.quasato.trend.component.live;

import java.util.List;

/**
 * The live rooms card of the feed.
 */
public final class TrendLiveComponent {

    private TrendLiveComponent() {
    }

    /**
     * The card: its title and icon, a line about the rooms, the avatars of those live, and the
     * link to all rooms.
     */
    public static final class LiveChartItem {
        public final String id;
        public final String title;
        public final String icon;
        public final String sentence;
        public final List<String> avatars;
        public final String url;

        public LiveChartItem(String id, String title, String icon, String sentence, List<String> avatars, String url) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.sentence = sentence;
            this.avatars = avatars;
            this.url = url;
        }
    }
}
