package com.lorrenia.quasato.util;

import android.widget.TextView;

/**
 * The song labels of SongLabelStyler.VipTextHelper for the profile's collab list.
 */
public final class VipTextHelper {

    private VipTextHelper() {
    }

    public static void applyTags(TextView view, boolean isVip, int tokenPrice, boolean hd, boolean showScore) {
        SongLabelStyler.VipTextHelper.apply(view, isVip, tokenPrice, hd, showScore);
    }
}
