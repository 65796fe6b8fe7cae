package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendRecommendGroup;
import com.lorrenia.quasato.trend.bean.TrendRecommendItem;
import com.quavarex.lego.d;

/**
 * The "people you may know" card of a feed: its title, which opens all of them, and one line a
 * person, which opens the person's profile.
 */
public final class TrendPymkBinder extends d<TrendRowHolder, TrendRecommendGroup> {

    public interface PymkInteraction {
        void onRecommendUserClick(Context ctx, TrendRecommendItem user);

        void onRecommendMoreClick(Context ctx, String actionUrl);
    }

    private final PymkInteraction interaction;

    public TrendPymkBinder(PymkInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendRecommendGroup model) {
        holder.bindTitle(model.title);
        holder.title.setOnClickListener(v -> interaction.onRecommendMoreClick(v.getContext(), model.actionUrl));
        if (model.recommendList != null) {
            for (TrendRecommendItem user : model.recommendList) {
                holder.addEntry(user.stageName, v -> interaction.onRecommendUserClick(v.getContext(), user));
            }
        }
    }
}
