/*
 * Binds a region-rank chart item. When a holder is created, its inner sublist gets a divider
 * decoration and a WorkChartAdapter whose row taps go to the sub-item click listener. Each later
 * bind only hands the entity's list to that adapter. The adapter and decoration are made once per
 * holder and then reused, so rebinding a recycled holder replaces data without rebuilding the
 * list.
 */
package com.lorrenia.quasato.discover.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.AdapterListeners;
import com.lorrenia.quasato.discover.adapter.WorkChartAdapter;
import com.lorrenia.quasato.discover.entity.RegionRankEntity;
import com.lorrenia.quasato.general.binder.SubItemBinder;
import com.lorrenia.quasato.view.decoration.DrawableDividerDecoration;

import java.util.List;

public class RegionRankChartBinder extends ChartBinder<RegionRankEntity> {

    public RegionRankChartBinder(Context context, SubItemBinder.OnSubItemClickListener subItemClickListener, ItemActionListener
            itemActionClickListener) {
        super(context, subItemClickListener, itemActionClickListener);
    }

    @Override
    protected ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        ViewHolder holder = super.createViewHolder(inflater, parent);
        Drawable drawable = ResourceUtils.getDrawable2(R.drawable.discover_work_divider);
        // Added only at holder creation, so rebinding a holder never stacks a second divider
        // decoration on the same sublist.
        RecyclerView.ItemDecoration decoration = new DrawableDividerDecoration(0, drawable);
        holder.sublist.addItemDecoration(decoration);
        // The callback reads holder.entity at tap time rather than at creation, so a recycled
        // holder reports the entity it currently shows. The click is tagged with this binder's
        // class.
        RecyclerView.Adapter adapter = new WorkChartAdapter(context, new AdapterListeners.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, int position) {
                if (subItemClickListener != null) {
                    subItemClickListener.onSubItemClick(RegionRankChartBinder.class, datas, position, holder.entity);
                }
            }
        });
        holder.sublist.setAdapter(adapter);
        return holder;
    }

    @Override
    protected void bindItem(final ViewHolder holder, RegionRankEntity item) {
        super.bindItem(holder, item);
        // This cast relies on createViewHolder having installed a WorkChartAdapter on this
        // sublist.
        WorkChartAdapter adapter = (WorkChartAdapter) holder.sublist.getAdapter();
        adapter.setData(item.list);
    }
}
