package com.lorrenia.quasato.trend.binder.section;

import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendSectionModel;
import com.lorrenia.quasato.trend.binder.TrendRowHolder;
import com.quavarex.lego.d;

/**
 * The start of a section of a feed: an empty line that sets it apart from the cards above.
 */
public final class TrendSectionBinder extends d<TrendRowHolder, TrendSectionModel> {

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendSectionModel model) {
        holder.bindTitle(null);
    }
}
