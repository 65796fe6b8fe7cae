package com.lorrenia.quasato.general.adapter;

import android.content.Context;

/**
 * A list adapter with the loading and footer rows of {@link FooterAdapter}, under the name the
 * song lists use.
 */
public abstract class LoadMoreAdapter<T> extends FooterAdapter<T> {

    public LoadMoreAdapter(Context context) {
        super(context);
    }
}
