package com.prirara.module.ads.tools;

import android.content.Context;

/**
 * How far (px) the complaint popup is lifted over its card: 8dp.
 */
public final class PopupOffsetKit {

    private PopupOffsetKit() {
    }

    public static int getPopupOffset(Context context) {
        return Math.round(8 * context.getResources().getDisplayMetrics().density);
    }
}
