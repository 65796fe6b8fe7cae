package com.lorrenia.quasato.trend.binder;

import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendTagInfo;
import com.quavarex.lego.d;

/**
 * The line that splits a feed (the followed posts from the others), with its title and text.
 */
public final class TrendDividerBinder extends d<TrendRowHolder, TrendTagInfo> {

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendTagInfo model) {
        holder.bindTitle(model.title);
        if (model.desc != null) {
            holder.addEntry(model.desc, null);
        }
    }
}
