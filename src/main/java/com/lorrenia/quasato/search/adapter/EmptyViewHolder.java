package com.lorrenia.quasato.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.R;

/**
 * The row that says there is nothing (or more) to see; a tap on it leads on.
 */
public class EmptyViewHolder extends BaseViewHolder {
    final TextView text;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.tv_search_empty);
    }
}
