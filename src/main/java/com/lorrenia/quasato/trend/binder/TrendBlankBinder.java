package com.lorrenia.quasato.trend.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavarex.lego.d;

/**
 * The row of a feed item that no other card shows: it takes its place and shows nothing.
 */
public final class TrendBlankBinder extends d<RecyclerView.ViewHolder, Object> {

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View blank = new View(parent.getContext());
        blank.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new RecyclerView.ViewHolder(blank) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object model) {
    }
}
