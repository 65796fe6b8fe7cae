package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;

/**
 * The same gap decoration as {@link SpaceItemDecoration}, under the name the album grid uses.
 */
public class SpacingItemDecoration extends SpaceItemDecoration {

    public SpacingItemDecoration(Context context, int spaceDimenRes) {
        super(context, spaceDimenRes);
    }
}
