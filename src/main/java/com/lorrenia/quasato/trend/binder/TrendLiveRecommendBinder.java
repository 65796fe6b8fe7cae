package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.LivePartyItem;
import com.lorrenia.quasato.trend.bean.TrendLivePartySection;
import com.quavarex.lego.d;

/**
 * The live and party rooms card of a feed: one line a host, which opens the room.
 */
public final class TrendLiveRecommendBinder extends d<TrendRowHolder, TrendLivePartySection> {

    public interface LiveRecommendInteraction {
        void onLivePartyClick(Context ctx, LivePartyItem party);
    }

    private final LiveRecommendInteraction interaction;

    public TrendLiveRecommendBinder(LiveRecommendInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendLivePartySection model) {
        holder.bindTitle(null);
        if (model.livePartyList != null) {
            for (LivePartyItem party : model.livePartyList) {
                holder.addEntry(party.stageName, v -> interaction.onLivePartyClick(v.getContext(), party));
            }
        }
    }
}
