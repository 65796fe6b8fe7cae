package com.lorrenia.quasato.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid of the genre list.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
