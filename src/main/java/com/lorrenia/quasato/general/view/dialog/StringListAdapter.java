package com.lorrenia.quasato.general.view.dialog;

import android.content.Context;

/**
 * A {@link DialogItemAdapter} over plain strings, under the name its menus use.
 */
public class StringListAdapter extends DialogItemAdapter {

    public StringListAdapter(String[] titles, Context context) {
        super(titles, context);
    }
}
