package com.lorrenia.quasato.trend.binder;

import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.trend.bean.TrendFooterModel;
import com.quavarex.lego.d;

/**
 * The row at the end of a feed while its next page loads.
 */
public final class TrendFooterBinder extends d<TrendRowHolder, TrendFooterModel> {

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendFooterModel model) {
        holder.bindTitle(holder.root.getContext().getString(R.string.trend_feed_loading));
    }
}
