package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;

/**
 * A {@link DialogItemAdapter} over plain strings, under the name its menus use.
 */
public class ItemArrayAdapter extends DialogItemAdapter {

    public ItemArrayAdapter(String[] titles, Context context) {
        super(titles, context);
    }
}
