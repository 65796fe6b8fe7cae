package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.trend.bean.TrendRecommendSection;
import com.quavarex.lego.d;

/**
 * The hot topics card of a feed: one line a topic, which opens it.
 */
public final class TrendTopicBinder extends d<TrendRowHolder, TrendRecommendSection> {

    public interface TopicInteraction {
        void onTopicClick(Context ctx, TopicModel topic);
    }

    private final TopicInteraction interaction;

    public TrendTopicBinder(TopicInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendRecommendSection model) {
        holder.bindTitle(model.title);
        if (model.recommendList != null) {
            for (TopicModel topic : model.recommendList) {
                holder.addEntry("#" + topic.name, v -> interaction.onTopicClick(v.getContext(), topic));
            }
        }
    }
}
