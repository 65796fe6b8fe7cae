package com.lorrenia.quasato.trend.binder;

import android.content.Context;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.trend.bean.DraftTrendItem;
import com.quavarex.lego.d;

/**
 * A post being published, at the top of a feed: how far it is, and its retry and delete actions.
 */
public final class TrendPublishBinder extends d<TrendRowHolder, DraftTrendItem> {

    public interface PublishInteraction {
        void onPublishRetry(DraftTrendItem item);

        void onPublishDelete(DraftTrendItem item);
    }

    private final PublishInteraction interaction;

    public TrendPublishBinder(PublishInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, DraftTrendItem model) {
        Context context = holder.root.getContext();
        holder.bindTitle(context.getString(R.string.trend_publish_progress, (int) (model.progress * 100)));
        holder.addEntry(context.getString(R.string.trend_publish_retry), v -> interaction.onPublishRetry(model));
        holder.addEntry(context.getString(R.string.trend_publish_delete), v -> interaction.onPublishDelete(model));
    }
}
