/*
 * Picks the fill color for an ad card's button from an AdvCardConfig, returning 0 when the config
 * is null or holds no color.
 */
package com.prirara.module.ads.card;

import com.prirara.module.ads.keep.AdvCardConfig;
import com.prirara.module.kit.ModuleKit;

import java.util.Random;

public class AdCardColorPicker implements ModuleKit {

    public static int getButtonColor(AdvCardConfig config) {
        int btnColor = 0;
        if (config != null) {
            // A non-empty random pool takes precedence over btnColor; a new Random picks an index
            // on each call, so with three entries each one has a one-in-three chance.
            if (config.btnColorRandom != null && config.btnColorRandom.length > 0) {
                Random random = new Random();
                int index = random.nextInt(config.btnColorRandom.length);
                btnColor = config.btnColorRandom[index];
            } else if (config.btnColor != null && config.btnColor.length > 0) {
                btnColor = config.btnColor[0];
            }
        }
        return btnColor;
    }

}
