/*
 * Binds a wealth-ranking chart item. It attaches a WealthRankingChartAdapter to the holder's inner
 * sublist once, forwarding taps on its rows to the sub-item click listener with this binder's
 * class and the holder's current entity. Each bind then only replaces the adapter's data with the
 * entity's list.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.adapter.WealthRankingChartAdapter;
import com.lorrenia.quasato.discover.entity.WealthRankingEntity;
import com.lorrenia.quasato.general.binder.SubItemBinder;

import java.util.List;

public class WealthRankingChartBinder extends ChartBinder<WealthRankingEntity> {

    public WealthRankingChartBinder(Context context, SubItemBinder.OnSubItemClickListener subItemClickListener, ItemActionListener itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final ViewHolder holder = super.createViewHolder(inflater, parent);
        // Created per holder, not per bind, so scrolling does not allocate new adapters.
        RecyclerView.Adapter adapter = new WealthRankingChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(WealthRankingChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void bindItem(final ViewHolder holder, WealthRankingEntity item) {
        super.bindItem(holder, item);
        // The cast relies on the WealthRankingChartAdapter installed in createViewHolder.
        WealthRankingChartAdapter adapter = (WealthRankingChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
