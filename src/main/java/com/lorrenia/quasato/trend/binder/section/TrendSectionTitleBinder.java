package com.lorrenia.quasato.trend.binder.section;

import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendHeaderModel;
import com.lorrenia.quasato.trend.binder.TrendRowHolder;
import com.quavarex.lego.d;

/**
 * The header row at the start of a feed; it holds no text of its own.
 */
public final class TrendSectionTitleBinder extends d<TrendRowHolder, TrendHeaderModel> {

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendHeaderModel model) {
        holder.bindTitle(null);
    }
}
