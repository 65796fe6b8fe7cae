package com.prirara.module.ads.keep;

import android.graphics.Color;

/**
 * How a card looks: its kind and style, and its button colours (btnColor: fill and border; a
 * random one of btnColorRandom when given). Colours of 0 keep the layout's own.
 */
public class AdvCardConfig {

    private AdvCardType adCardType = AdvCardType.TYPE_ADV_NORMAL;
    public int cardStyle;
    public int[] btnColor = new int[2];
    public int[] btnColorRandom;
    public int btnTextColor;

    public AdvCardType getAdCardType() {
        return adCardType;
    }

    public void setAdCardType(AdvCardType adCardType) {
        this.adCardType = adCardType;
    }

    /**
     * The colour of "#rrggbb" or "#aarrggbb"; 0 for text that is not a colour.
     */
    public int getColorInt(String color) {
        try {
            return Color.parseColor(color);
        } catch (Throwable e) {
            return 0;
        }
    }
}
