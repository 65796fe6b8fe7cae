package com.lorrenia.quasato.trend.binder;

import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.trend.bean.TrendCountModel;
import com.quavarex.lego.d;

/**
 * The bar that tells how many posts a feed holds; a tap on it is told to the feed.
 */
public final class TrendBarBinder extends d<TrendRowHolder, TrendCountModel> {

    public interface BarInteraction {
        void onBarClick(TrendCountModel model);
    }

    private final BarInteraction interaction;

    public TrendBarBinder(BarInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendCountModel model) {
        holder.bindTitle(holder.root.getContext().getString(R.string.trend_bar_posts, model.totalCount));
        holder.title.setOnClickListener(v -> interaction.onBarClick(model));
    }
}
