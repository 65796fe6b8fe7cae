package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.trend.bean.TrendGuideCard;
import com.lorrenia.quasato.trend.bean.TrendGuideType;
import com.quavarex.lego.d;

/**
 * A guide card of a feed (verify the email, invite friends...): its title, text and button.
 */
public final class TrendGuideBinder extends d<TrendRowHolder, TrendGuideCard> {

    public interface GuideInteraction {
        void onGuideClick(Context ctx, TrendGuideCard card);
    }

    private final GuideInteraction interaction;

    public TrendGuideBinder(GuideInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendGuideCard model) {
        TrendGuideType guide = model.guideCard;
        holder.bindTitle(guide == null ? null : guide.title);
        if (guide != null) {
            holder.addEntry(guide.desc, null);
            holder.addEntry(guide.btnText, v -> interaction.onGuideClick(v.getContext(), model));
        }
    }
}
