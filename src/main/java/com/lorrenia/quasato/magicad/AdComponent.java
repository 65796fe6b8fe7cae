package com.lorrenia.quasato.magicad;

import com.meldabex.adv.help.entity.AdvData;

/**
 * An ad among a list's items.
 */
public final class AdComponent {

    private AdComponent() {
    }

    public static class AdModel {
        public String id;
        public AdvData data;
    }
}
