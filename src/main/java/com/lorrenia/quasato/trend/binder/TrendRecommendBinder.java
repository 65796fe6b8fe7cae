package com.lorrenia.quasato.trend.binder;

import android.view.ViewGroup;

import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.quasato.trend.bean.TrendRecommendItem;
import com.lorrenia.quasato.trend.bean.TrendRecommendUserContainer;
import com.quavarex.lego.d;

/**
 * A section of recommended users: its title, the users, and its action, which opens all of them.
 */
public final class TrendRecommendBinder extends d<TrendRowHolder, TrendRecommendUserContainer> {

    @Override
    public TrendRowHolder a(ViewGroup parent) {
        return TrendRowHolder.create(parent);
    }

    @Override
    public void a(TrendRowHolder holder, TrendRecommendUserContainer model) {
        holder.bindTitle(model.title);
        if (model.recommendList != null) {
            for (Object user : model.recommendList) {
                if (user instanceof TrendRecommendItem) {
                    holder.addEntry(((TrendRecommendItem) user).stageName, null);
                }
            }
        }
        holder.addEntry(model.actionText, v -> DeepLinkHandler.INSTANCE.openUrl(v.getContext(), model.actionUrl));
    }
}
