package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendRecommendContainer;
import com.lorrenia.quasato.trend.bean.TrendRecommendItem;
import com.quavarex.lego.d;

/**
 * The recommended users card of a feed, one under the other: each person with the reason they are
 * recommended, which opens the person's profile.
 */
public final class TrendPymkVerticalBinder extends d<TrendRowHolder, TrendRecommendContainer> {

    public interface PymkVerticalInteraction {
        void onRecommendUserClick(Context ctx, TrendRecommendItem user);

        void onRecommendMoreClick(Context ctx, String actionUrl);
    }

    private final PymkVerticalInteraction interaction;

    public TrendPymkVerticalBinder(PymkVerticalInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendRecommendContainer model) {
        holder.bindTitle(model.title);
        holder.title.setOnClickListener(v -> interaction.onRecommendMoreClick(v.getContext(), model.actionUrl));
        if (model.recommendList != null) {
            for (TrendRecommendItem user : model.recommendList) {
                String line = user.reason == null ? user.stageName : user.stageName + " · " + user.reason;
                holder.addEntry(line, v -> interaction.onRecommendUserClick(v.getContext(), user));
            }
        }
    }
}
