package com.lorrenia.quasato.magicad;

import com.meldabex.adv.help.entity.AdvData;

/**
 * An ad on the home feed.
 */
public final class HomeFeedAdContainer {

    private HomeFeedAdContainer() {
    }

    public static class HomeFeedAdModel {
        public String id;
        public AdvData ad;
    }
}
