package com.lorrenia.quasato.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a search result list.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
