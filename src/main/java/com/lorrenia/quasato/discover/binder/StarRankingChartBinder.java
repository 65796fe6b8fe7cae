/*
 * Binds a star-ranking chart item. Unlike the work and region charts, it adds no divider
 * decoration to the holder's inner sublist. A StarRankingChartAdapter is attached once per holder,
 * and each bind replaces its data with the entity's list.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.adapter.StarRankingChartAdapter;
import com.lorrenia.quasato.discover.entity.StarRankingEntity;
import com.lorrenia.quasato.general.binder.SubItemBinder;

import java.util.List;

public class StarRankingChartBinder extends ChartBinder<StarRankingEntity> {

    public StarRankingChartBinder(Context context, SubItemBinder.OnSubItemClickListener subItemClickListener,
                                  ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        // The holder is final so the anonymous callback can read holder.entity when a row is
        // tapped, which reflects the latest bind.
        RecyclerView.Adapter adapter = new StarRankingChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(StarRankingChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void bindItem(final ViewHolder holder, StarRankingEntity item) {
        super.bindItem(holder, item);
        // This cast depends on the adapter set in createViewHolder, so a different adapter
        // installed elsewhere would fail here.
        StarRankingChartAdapter adapter = (StarRankingChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
