package com.lorrenia.quasato.magicad;

import com.meldabex.adv.help.entity.AdvData;

/**
 * An ad among the feed's items.
 */
public final class FeedAdComponent {

    private FeedAdComponent() {
    }

    public static class Model {
        public String id;
        public AdvData ad;
    }
}
