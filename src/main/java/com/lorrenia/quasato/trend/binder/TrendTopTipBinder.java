package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.LoadableModel;
import com.quavarex.lego.d;

/**
 * The tip at the top of the home feed ("see more of the people you follow"), which opens its link.
 */
public final class TrendTopTipBinder extends d<TrendRowHolder, LoadableModel> {

    public interface TopTipInteraction {
        void onTopTipClick(Context ctx, LoadableModel model);
    }

    private final TopTipInteraction interaction;

    public TrendTopTipBinder(TopTipInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, LoadableModel model) {
        holder.bindTitle(model.content);
        holder.title.setOnClickListener(v -> interaction.onTopTipClick(v.getContext(), model));
    }
}
