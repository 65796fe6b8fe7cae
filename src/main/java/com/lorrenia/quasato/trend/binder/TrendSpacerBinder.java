package com.lorrenia.quasato.trend.binder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavarex.lego.d;

/**
 * An empty space between the cards of a feed, as high as its item says.
 */
public final class TrendSpacerBinder extends d<RecyclerView.ViewHolder, TrendSpacerBinder.SpacerItem> {

    public static final class SpacerItem {
        public int heightDp;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup parent) {
        View space = new View(parent.getContext());
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new RecyclerView.ViewHolder(space) {
        };
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, SpacerItem model) {
        holder.itemView.getLayoutParams().height = (int) (model.heightDp * holder.itemView.getResources().getDisplayMetrics().density);
        holder.itemView.requestLayout();
    }
}
