package com.lorrenia.quasato.search.adapter;

import android.view.View;

/**
 * A row showing one result of a search.
 */
public class ItemViewHolder extends BaseViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
