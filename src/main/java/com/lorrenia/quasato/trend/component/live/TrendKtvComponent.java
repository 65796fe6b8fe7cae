package com.lorrenia.quasato.trend.component.live;

import java.util.List;

/**
 * The party rooms card of the feed.
 */
public final class TrendKtvComponent {

    private TrendKtvComponent() {
    }

    /**
     * The card: its title and icon, a line about the rooms, the avatars of those singing, and the
     * link to all rooms.
     */
    public static final class KtvChartItem {
        public final String id;
        public final String title;
        public final String icon;
        public final String sentence;
        public final List<String> avatars;
        public final String url;

        public KtvChartItem(String id, String title, String icon, String sentence, List<String> avatars, String url) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.sentence = sentence;
            this.avatars = avatars;
            this.url = url;
        }
    }
}
